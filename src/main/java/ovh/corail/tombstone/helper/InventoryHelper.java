package ovh.corail.tombstone.helper;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class InventoryHelper {
	private InventoryHelper() {
	}

	/**
	 * The first stack of the item in the player's inventory, EMPTY when none.
	 */
	public static ItemStack findFirstInInventory(Player player, Item item) {
		final Inventory inventory = player.getInventory();
		for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
			if (inventory.getItem(slot).is(item)) {
				return inventory.getItem(slot);
			}
		}
		return ItemStack.EMPTY;
	}
}
