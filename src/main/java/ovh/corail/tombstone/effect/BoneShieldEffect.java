/*
 * Neutral effect whose tick runs when the remaining duration is a multiple of 20 and, only on the
 * client side, calls ProxyHelper.produceBoneShield for the entity.
 */
package ovh.corail.tombstone.effect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

import ovh.corail.tombstone.helper.ProxyHelper;

public final class BoneShieldEffect extends TombstoneEffect {

	public BoneShieldEffect() {
		super(MobEffectCategory.NEUTRAL, 0xFF36382A);
	}

	@Override
	public void applyEffectTick(LivingEntity entity, int amplifier) {
		if (entity.level().isClientSide()) {
			ProxyHelper.produceBoneShield(entity);
		}
	}

	@Override
	public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
		return duration % 20 == 0;
	}

}
