package ovh.corail.tombstone.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.common.ForgeMod;

public final class AquaticLifeEffect extends MobEffect {
	private static final String SWIM_MODIFIER = "9c8f2540-4b28-46bb-a4b0-72347c8bca14";

	public AquaticLifeEffect() {
		super(MobEffectCategory.BENEFICIAL, 0xFF02B4FF);
		// Runs only when Forge supplies the swim speed attribute; this modifier, identified by the
		// UUID string, adds a flat 1.
		ForgeMod.SWIM_SPEED.ifPresent(attribute -> m_19472_(attribute, SWIM_MODIFIER, 1d, AttributeModifier.Operation.ADDITION));
	}

	// refill the air supply on each effect tick
	public void m_6742_(LivingEntity entity, int amplifier) {
		applyEffect(entity);
	}

	/**
	 * Static, so other callers can apply the same refill without an effect instance.
	 */
	public static void applyEffect(LivingEntity entity) {
		//noinspection deprecation
		entity.m_20301_(entity.m_6062_());
	}

	// apply the effect every tick
	public boolean m_19443_(int duration, int amplifier) {
		return true;
	}
}
