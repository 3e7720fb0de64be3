package ovh.corail.tombstone.helper;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.wrapper.PlayerMainInvWrapper;

public final class InventoryHelper {
	private InventoryHelper() {
	}

	/**
	 * The first stack of the item in the player's inventory, EMPTY when none.
	 */
	public static ItemStack findFirstInInventory(Player player, Item item) {
		final Inventory inventory = player.getInventory();
		// Scans every slot the container reports; the stack returned is the one stored, so
		// changing it changes the inventory.
		for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
			if (inventory.getItem(slot).is(item)) {
				return inventory.getItem(slot);
			}
		}
		return ItemStack.EMPTY;
	}

	/**
	 * Wears the armor of the handler in the free armor slots, and holds its last off-hand item in a free off hand.
	 */
	public static void autoequip(ServerPlayer player, IItemHandler inventory, Item lastOffhandItem) {
		for (int slot = 0; slot < inventory.getSlots(); slot++) {
			final ItemStack stack = inventory.getStackInSlot(slot);
			final Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
			// Equippables go to their own slot; other stacks go to the off hand only when they are
			// of the last off-hand item, and the isEmpty check keeps empty slots from matching.
			final EquipmentSlot equipmentSlot = equippable != null ? equippable.slot() : !stack.isEmpty() && stack.is(lastOffhandItem) ? EquipmentSlot.OFFHAND : null;
			// The main hand is never filled here and a worn item is never replaced, so nothing
			// gets dropped.
			if (equipmentSlot != null && equipmentSlot != EquipmentSlot.MAINHAND && player.getItemBySlot(equipmentSlot).isEmpty()) {
				// Takes the whole stack out of the handler; only what was extracted is worn.
				player.setItemSlot(equipmentSlot, inventory.extractItem(slot, stack.getCount(), false));
			}
		}
	}

	/**
	 * The 36 main slots of the player's inventory, the hotbar first.
	 */
	public static IItemHandler getItemHandler(ServerPlayer player) {
		return new PlayerMainInvWrapper(player.getInventory());
	}

	public static boolean isToolOrMelee(ItemStack stack) {
		return stack.has(DataComponents.TOOL) || stack.has(DataComponents.WEAPON);
	}

	/**
	 * What doesn't fit in the inventory drops at the player.
	 */
	public static void giveItemToPlayer(ServerPlayer player, ItemStack stack) {
		ItemHandlerHelper.giveItemToPlayer(player, stack);
	}
}
