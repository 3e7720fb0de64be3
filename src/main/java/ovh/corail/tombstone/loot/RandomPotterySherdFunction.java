/*
 * Loot function that throws away the incoming stack and returns a new stack of an item drawn by
 * RandomWeightedItem from the decorated pot sherds tag. LootItemConditionalFunction stores and
 * checks the conditions, so run is only reached when they pass; the codec and the Builder both
 * call the same constructor with just that condition list.
 */
package ovh.corail.tombstone.loot;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

import ovh.corail.tombstone.helper.RandomWeightedItem;
import ovh.corail.tombstone.registry.ModLootFunctions;

public class RandomPotterySherdFunction extends LootItemConditionalFunction {
	public static final Identifier RL = Identifier.fromNamespaceAndPath("tombstone", "random_pottery_sherd");
	/**
	 * Decodes only the shared conditions field; the function has no settings of its own.
	 */
	public static final MapCodec<RandomPotterySherdFunction> CODEC = RecordCodecBuilder.mapCodec(instance -> commonFields(instance).apply(instance, RandomPotterySherdFunction::new));

	protected RandomPotterySherdFunction(List<LootItemCondition> conditions) {
		super(conditions);
	}

	@Override
	public MapCodec<RandomPotterySherdFunction> codec() {
		// Serialization goes through the codec registered in ModLootFunctions, not the CODEC field
		// above.
		return ModLootFunctions.RANDOM_POTTERY_SHERD;
	}

	@Override
	protected ItemStack run(ItemStack stack, LootContext context) {
		// replaces the stack with a random sherd from the decorated pot sherds tag, or empty if none
		final RandomWeightedItem generator = new RandomWeightedItem(ItemTags.DECORATED_POT_SHERDS);
		// The new stack holds one item, and the input stack's count and data are not carried over.
		return Optional.ofNullable(generator.getRandomItem()).map(ItemStack::new).orElse(ItemStack.EMPTY);
	}

	public static class Builder extends LootItemConditionalFunction.Builder<Builder> {
		@Override
		protected Builder getThis() {
			// Returning this lets the inherited condition methods chain on this subtype.
			return this;
		}

		@Override
		public LootItemFunction build() {
			return new RandomPotterySherdFunction(this.getConditions());
		}
	}
}
