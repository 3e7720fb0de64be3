/*
 * Loot pool entry that competes in the pool's weighted draw with its own weight and quality and,
 * when picked, emits one item drawn from an item tag by RandomWeightedItem.
 */
package ovh.corail.tombstone.loot;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

import ovh.corail.tombstone.helper.RandomWeightedItem;

/**
 * A pool entry of its own weight that gives one random item of the tag (nothing for an empty tag).
 */
public class RandomWeightedTagEntry extends LootPoolSingletonContainer {
	public static final Identifier RL = Identifier.fromNamespaceAndPath("tombstone", "random_weighted_tag");
	/**
	 * Fields come from singletonFields (weight, quality, conditions, functions) plus a required
	 * "name" holding the tag id; the key here is "name", not "tag" as in RandomInTagFunction.
	 */
	public static final MapCodec<RandomWeightedTagEntry> CODEC = RecordCodecBuilder.mapCodec(instance -> singletonFields(instance)
			.and(TagKey.codec(Registries.ITEM).fieldOf("name").forGetter(e -> e.tag)).apply(instance, RandomWeightedTagEntry::new));
	private final TagKey<Item> tag;

	public RandomWeightedTagEntry(int weight, int quality, List<LootItemCondition> conditions, List<LootItemFunction> functions, TagKey<Item> tag) {
		super(weight, quality, conditions, functions);
		this.tag = tag;
	}

	@Override
	public MapCodec<RandomWeightedTagEntry> codec() {
		return CODEC;
	}

	@Override
	protected void createItemStack(Consumer<ItemStack> output, LootContext context) {
		// A new RandomWeightedItem is built from the tag on every roll. A null result emits
		// nothing, so the pick yields no item; otherwise the item becomes a stack of one, and any
		// other count has to come from the entry's functions.
		Optional.ofNullable(new RandomWeightedItem(this.tag).getRandomItem()).map(ItemStack::new).ifPresent(output);
	}
}
