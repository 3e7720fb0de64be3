package ovh.corail.tombstone.helper;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

import org.jetbrains.annotations.Nullable;

/**
 * Picks an item of a tag; every item of the tag weighs the same.
 */
public class RandomWeightedItem {
	private final TagKey<Item> tag;

	public RandomWeightedItem(TagKey<Item> tag) {
		this.tag = tag;
	}

	@Nullable
	public Item getRandomItem() {
		// Null when the tag is not bound in the item registry, or when no item is picked from it.
		return BuiltInRegistries.ITEM.get(this.tag).flatMap(Helper::getRandomInList).map(Holder::value).orElse(null);
	}
}
