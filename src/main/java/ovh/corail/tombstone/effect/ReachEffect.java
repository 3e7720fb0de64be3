/*
 * Beneficial effect with no tick logic that lengthens both block and entity interaction range
 * through attribute modifiers added in its constructor.
 */
package ovh.corail.tombstone.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class ReachEffect extends MobEffect {
	/**
	 * These ids name the modifiers on their attributes, and each range gains 1 while the effect is
	 * active, so a range of 4.5 becomes 5.5.
	 */
	private static final Identifier REACH_MODIFIER = Identifier.fromNamespaceAndPath("tombstone", "reach_block_range");
	private static final Identifier ATTACK_MODIFIER = Identifier.fromNamespaceAndPath("tombstone", "reach_entity_range");

	public ReachEffect() {
		super(MobEffectCategory.BENEFICIAL, 0xFF000000);
		// Both add a flat 1, under separate ids.
		addAttributeModifier(Attributes.BLOCK_INTERACTION_RANGE, REACH_MODIFIER, 1d, AttributeModifier.Operation.ADD_VALUE);
		addAttributeModifier(Attributes.ENTITY_INTERACTION_RANGE, ATTACK_MODIFIER, 1d, AttributeModifier.Operation.ADD_VALUE);
	}
}
