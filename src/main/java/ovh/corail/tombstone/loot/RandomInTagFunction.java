/*
 * Loot function that, when its conditions pass, swaps the dropped stack for a random member of an
 * item tag named in the loot table, keeping the original stack whenever the helper returns an
 * empty result.
 */
package ovh.corail.tombstone.loot;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

import ovh.corail.tombstone.helper.Helper;

/**
 * Replaces the stack with a random item of the tag, same count; an empty tag leaves the stack as it is.
 */
public class RandomInTagFunction extends LootItemConditionalFunction {
	public static final Identifier RL = Identifier.fromNamespaceAndPath("tombstone", "random_in_tag");
	/**
	 * The codec puts a required "tag" field next to the shared conditions field, so a loot table
	 * entry without "tag" fails to decode.
	 */
	public static final MapCodec<RandomInTagFunction> CODEC = RecordCodecBuilder.mapCodec(instance -> commonFields(instance)
			.and(TagKey.codec(Registries.ITEM).fieldOf("tag").forGetter(f -> f.tag)).apply(instance, RandomInTagFunction::new));
	private final TagKey<Item> tag;

	public RandomInTagFunction(List<LootItemCondition> conditions, TagKey<Item> tag) {
		super(conditions);
		this.tag = tag;
	}

	@Override
	public MapCodec<RandomInTagFunction> codec() {
		return CODEC;
	}

	@Override
	protected ItemStack run(ItemStack stack, LootContext context) {
		// The count carries over: a drop of 3 becomes 3 of whichever tag member the helper draws.
		final ItemStack result = Helper.getRandomItemStackFromTag(this.tag, stack.getCount());
		// An empty result, such as from a tag with no items, falls back to the untouched input, so
		// this function never turns a drop into nothing.
		return result.isEmpty() ? stack : result;
	}
}
