/*
 * A loot function registered as tombstone:random_curio. It picks a random item tag in the curios
 * namespace, then a random item of that tag, and returns a new stack of that item. The rolled
 * stack is returned only when no item can be picked.
 */
package ovh.corail.tombstone.loot;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

import ovh.corail.tombstone.helper.Helper;

/**
 * Replaces the stack with a random item of a random curios tag; with no such tag, the stack is unchanged.
 */
public class RandomCurioFunction extends LootItemConditionalFunction {
	public static final Identifier RL = Identifier.fromNamespaceAndPath("tombstone", "random_curio");
	public static final MapCodec<RandomCurioFunction> CODEC = RecordCodecBuilder.mapCodec(instance -> commonFields(instance).apply(instance, RandomCurioFunction::new));

	public RandomCurioFunction(List<LootItemCondition> conditions) {
		super(conditions);
	}

	@Override
	public MapCodec<RandomCurioFunction> codec() {
		return CODEC;
	}

	@Override
	protected ItemStack run(ItemStack stack, LootContext context) {
		// Tags are gathered from the item registry on every run. Whenever either pick gives an
		// empty Optional, the rolled stack is returned. The new stack has a count of 1 whatever
		// count was rolled.
		return Helper.getRandomInList(BuiltInRegistries.ITEM.getTags().filter(tag -> tag.key().location().getNamespace().equals("curios")).toList())
				.flatMap(Helper::getRandomInList).map(holder -> new ItemStack(holder.value())).orElse(stack);
	}
}
