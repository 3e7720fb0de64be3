// Stand-in for Forge's ItemHandlerHelper: only the members this mod calls.
package net.minecraftforge.items;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class ItemHandlerHelper {
    private ItemHandlerHelper() {
    }

    /** Into the first free main slot of the inventory; what doesn't fit is dropped (gone here). */
    public static void giveItemToPlayer(Player player, ItemStack stack) {
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            if (player.getInventory().getItem(i).isEmpty()) {
                player.getInventory().setItem(i, stack);
                return;
            }
        }
    }
}
