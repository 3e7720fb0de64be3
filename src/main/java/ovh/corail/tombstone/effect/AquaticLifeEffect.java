package ovh.corail.tombstone.effect;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.common.ForgeMod;

public final class AquaticLifeEffect extends MobEffect {
	private static final Identifier SWIM_MODIFIER = Identifier.fromNamespaceAndPath("tombstone", "aquatic_life_swim_speed");

	public AquaticLifeEffect() {
		super(MobEffectCategory.BENEFICIAL, 0xFF02B4FF);
		// Runs only when Forge supplies the swim speed attribute; this modifier, identified by its
		// id, adds a flat 1.
		ForgeMod.SWIM_SPEED.getHolder().ifPresent(attribute -> addAttributeModifier(attribute, SWIM_MODIFIER, 1d, AttributeModifier.Operation.ADD_VALUE));
	}

	// refill the air supply on each effect tick
	public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
		applyEffect(entity);
		return true;
	}

	/**
	 * Static, so other callers can apply the same refill without an effect instance.
	 */
	public static void applyEffect(LivingEntity entity) {
		//noinspection deprecation
		entity.setAirSupply(entity.getMaxAirSupply());
	}

	// apply the effect every tick
	public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
		return true;
	}
}
