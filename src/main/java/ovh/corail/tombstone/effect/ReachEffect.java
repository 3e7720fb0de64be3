package ovh.corail.tombstone.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.common.ForgeMod;

public final class ReachEffect extends MobEffect {
	private static final String REACH_MODIFIER = "7a29ec0c-86cf-47e1-b204-20c65b89ddc2";
	private static final String ATTACK_MODIFIER = "33d464c8-bb81-4928-ad64-99b3e9d0ce33";

	public ReachEffect() {
		super(MobEffectCategory.BENEFICIAL, 0xFF000000);
		// Each modifier is added only if Forge supplies that attribute; both add a flat 1 under
		// separate UUID strings.
		ForgeMod.BLOCK_REACH.ifPresent(attribute -> m_19472_(attribute, REACH_MODIFIER, 1d, AttributeModifier.Operation.ADDITION));
		ForgeMod.ENTITY_REACH.ifPresent(attribute -> m_19472_(attribute, ATTACK_MODIFIER, 1d, AttributeModifier.Operation.ADDITION));
	}
}
