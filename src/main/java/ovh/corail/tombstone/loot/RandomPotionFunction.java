/*
 * Loot function that keeps the dropped item and its count but writes the potion contents component
 * of one potion drawn from every registered potion.
 */
package ovh.corail.tombstone.loot;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

import ovh.corail.tombstone.helper.Helper;

/**
 * The stack gets the contents of a random registered potion.
 */
public class RandomPotionFunction extends LootItemConditionalFunction {
	public static final Identifier RL = Identifier.fromNamespaceAndPath("tombstone", "random_potion");
	public static final MapCodec<RandomPotionFunction> CODEC = RecordCodecBuilder.mapCodec(instance -> commonFields(instance).apply(instance, RandomPotionFunction::new));

	public RandomPotionFunction(List<LootItemCondition> conditions) {
		super(conditions);
	}

	@Override
	public MapCodec<RandomPotionFunction> codec() {
		return CODEC;
	}

	@Override
	protected ItemStack run(ItemStack stack, LootContext context) {
		// The potion registry is listed again on every call before one entry is drawn. If the
		// helper returns empty, as with an empty list, nothing is set. The stack is changed in
		// place, and only the component is written; the item type stays whatever the pool
		// produced.
		Helper.getRandomInList(BuiltInRegistries.POTION.listElements().toList()).ifPresent(potion -> stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion)));
		// The same stack instance goes back, whether or not a potion was written.
		return stack;
	}
}
