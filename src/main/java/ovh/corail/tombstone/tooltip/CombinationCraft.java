/*
 * Combination entry that also holds a result stack, drawn beside the added item by the craft
 * tooltip renderer and used as the result of each recipe.
 */
package ovh.corail.tombstone.tooltip;

import net.minecraft.tags.Tag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class CombinationCraft extends AbstractCombination {
	private final ItemStack result;

	public CombinationCraft(ItemStack added, ItemStack result) {
		super(added);
		this.result = result;
	}

	public CombinationCraft(Tag.Named<Item> tag, ItemStack result) {
		super(tag);
		this.result = result;
	}

	public ItemStack result() {
		return this.result;
	}
}
