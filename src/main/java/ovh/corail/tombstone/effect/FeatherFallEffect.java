/*
 * Beneficial effect that runs every tick, slowing a falling entity's downward speed and clearing
 * its fall distance.
 */
package ovh.corail.tombstone.effect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public final class FeatherFallEffect extends MobEffect {
	public FeatherFallEffect() {
		super(MobEffectCategory.BENEFICIAL, 0xFFEDF4FA);
	}

	// slow down the fall on each effect tick
	public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
		applyEffect(entity);
		return true;
	}

	// apply the effect every tick
	public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
		return true;
	}

	public static void applyEffect(LivingEntity entity) {
		// Only a descent faster than 0.079 per tick is slowed, and horizontal motion is kept: a
		// vertical speed of -1.0 becomes -0.7, then -0.49 on the next tick.
		if (!entity.isSuppressingSlidingDownLadder() && entity.getDeltaMovement().y < -0.079D) {
			entity.setDeltaMovement(entity.getDeltaMovement().multiply(1d, 0.7d, 1d));
			entity.fallDistance = 0;
		}
	}
}
