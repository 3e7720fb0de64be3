package ovh.corail.tombstone.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

import ovh.corail.tombstone.ModTombstone;

public final class BoneShieldEffect extends MobEffect {

	public BoneShieldEffect() {
		super(MobEffectCategory.NEUTRAL, 0xFF36382A);
	}

	@Override
	public void m_6742_(LivingEntity entity, int amplifier) {
		if (entity.m_9236_().m_5776_()) {
			ModTombstone.PROXY.produceBoneShield(entity);
		}
	}

	@Override
	public boolean m_19443_(int duration, int amplifier) {
		// True once per 20 remaining ticks (e.g. 200, 180, 160), so the proxy runs about once a
		// second rather than every tick.
		return duration % 20 == 0;
	}

}
