/*
 * Adds render-only fields to every living entity render state through ITombstoneRenderState: spell
 * casting, ghostly, servant sitting, a bob value, a flying carpet tilt and carpet riding. Each
 * field is a plain getter and setter pair. A value keeps whatever was last set on that state
 * object, starting from false or 0. The @Unique fields keep these names from clashing with fields
 * added by other mixins.
 */
package ovh.corail.tombstone.mixin;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

import ovh.corail.tombstone.render.ITombstoneRenderState;

@Mixin(value = LivingEntityRenderState.class, priority = 1031)
public class LivingEntityRenderStateMixin implements ITombstoneRenderState {
	/**
	 * Every field below defaults to false or 0 until its setter is called.
	 */
	@Unique
	private boolean tb_isCastingSpell = false;
	@Unique
	private float tb_bob = 0F;
	@Unique
	private boolean tb_isGhostly = false;
	@Unique
	private boolean tb_isServantUndeadSitting = false;
	@Unique
	private float tb_flyingCarpetTilt = 0F;

	@Unique
	private boolean tb_isRidingFlyingCarpet = false;

	@Override
	public boolean tb_isCastingSpell() {
		return tb_isCastingSpell;
	}

	@Override
	public void tb_setCastingSpell(boolean value) {
		tb_isCastingSpell = value;
	}

	@Override
	public float tb_getBob() {
		return tb_bob;
	}

	@Override
	public void tb_setBob(float value) {
		tb_bob = value;
	}

	@Override
	public boolean tb_isGhostly() {
		return tb_isGhostly;
	}

	@Override
	public void tb_setGhostly(boolean value) {
		tb_isGhostly = value;
	}

	@Override
	public boolean tb_isServantUndeadSitting() {
		return tb_isServantUndeadSitting;
	}

	@Override
	public void tb_setServantUndeadSitting(boolean value) {
		tb_isServantUndeadSitting = value;
	}

	@Override
	public float tb_getFlyingCarpetTilt() {
		return tb_flyingCarpetTilt;
	}

	@Override
	public void tb_setFlyingCarpetTilt(float value) {
		tb_flyingCarpetTilt = value;
	}

	@Override
	public boolean tb_isRidingFlyingCarpet() {
		return tb_isRidingFlyingCarpet;
	}

	@Override
	public void tb_setRidingFlyingCarpet(boolean value) {
		tb_isRidingFlyingCarpet = value;
	}

}
