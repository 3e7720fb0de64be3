/*
 * A fishing rod whose stacks can be built with enchanted and ancient flags stored as data
 * components.
 */
package ovh.corail.tombstone.item;

import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.ItemStack;

import ovh.corail.tombstone.registry.ModDataComponents;

public class ItemFishingRodOfMisadventure extends FishingRodItem {
	public ItemFishingRodOfMisadventure(Properties properties) {
		super(properties);
	}

	public ItemStack createItemStack(boolean enchanted, boolean ancient) {
		final ItemStack stack = new ItemStack(this);
		// Each flag is set only when true, so a plain rod carries neither component.
		if (enchanted) {
			stack.set(ModDataComponents.ENCHANTED, true);
		}
		if (ancient) {
			stack.set(ModDataComponents.ANCIENT, true);
		}
		return stack;
	}
}
