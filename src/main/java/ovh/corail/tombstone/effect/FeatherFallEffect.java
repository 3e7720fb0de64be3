package ovh.corail.tombstone.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public final class FeatherFallEffect extends MobEffect {
	public FeatherFallEffect() {
		super(MobEffectCategory.BENEFICIAL, 0xFFEDF4FA);
	}

	// slow down the fall on each effect tick
	public void m_6742_(LivingEntity entity, int amplifier) {
		applyEffect(entity);
	}

	// apply the effect every tick
	public boolean m_19443_(int duration, int amplifier) {
		return true;
	}

	public static void applyEffect(LivingEntity entity) {
		// Only values below -0.079 are scaled, keeping 70% each tick, so -1.0 becomes -0.7 and
		// then -0.49; slower values are left alone.
		if (!entity.m_6144_() && entity.m_20184_().f_82480_ < -0.079D) {
			entity.m_20256_(entity.m_20184_().m_82542_(1d, 0.7d, 1d));
			entity.f_19789_ = 0;
		}
	}
}
