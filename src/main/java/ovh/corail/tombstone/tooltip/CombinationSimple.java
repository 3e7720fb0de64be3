/*
 * Combination entry carrying a shaded flag, which the simple tooltip renderer uses to pick the
 * circle color and to decide whether to draw the extra fill over the icon.
 */
package ovh.corail.tombstone.tooltip;

import net.minecraft.tags.Tag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class CombinationSimple extends AbstractCombination {
	private final boolean shaded;

	public CombinationSimple(ItemStack added, boolean shaded) {
		super(added);
		this.shaded = shaded;
	}

	public CombinationSimple(Tag.Named<Item> tag, boolean shaded) {
		super(tag);
		this.shaded = shaded;
	}

	public boolean shaded() {
		return this.shaded;
	}
}
