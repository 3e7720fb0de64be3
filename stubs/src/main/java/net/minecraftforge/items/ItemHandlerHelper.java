// Stand-in for Forge's ItemHandlerHelper: only the members this mod calls.
package net.minecraftforge.items;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import java.util.function.Consumer;
import net.minecraftforge.items.wrapper.PlayerMainInvWrapper;

public final class ItemHandlerHelper {
    private ItemHandlerHelper() {
    }

    /** Into the inventory, or dropped at the player's feet when it doesn't fit. */
    public static void giveItemToPlayer(Player player, ItemStack stack) {
        // This overload uses Inventory.add and drops at foot height even on the client, unlike
        // Forge, which sends it through the preferred-slot overload.
        if (!player.getInventory().add(stack)) {
            player.level().addFreshEntity(new ItemEntity(player.level(), player.getX(), player.getY(), player.getZ(), stack));
        }
    }


    /** Into the preferred slot, then onto the same stacks, then into empty slots; the rest drops at the player. */
    public static void giveItemToPlayer(Player player, ItemStack stack, int preferredSlot) {
        if (stack.isEmpty()) {
            return;
        }
        final IItemHandler inventory = new PlayerMainInvWrapper(player.getInventory());
        ItemStack remainder = preferredSlot >= 0 && preferredSlot < inventory.getSlots() ? inventory.insertItem(preferredSlot, stack, false) : stack;
        for (int pass = 0; pass < 2; pass++) {
            for (int slot = 0; slot < inventory.getSlots() && !remainder.isEmpty(); slot++) {
                if (inventory.getStackInSlot(slot).isEmpty() == (pass == 1)) {
                    remainder = inventory.insertItem(slot, remainder, false);
                }
            }
        }
        // The drop gets no pickup delay here and no pickup sound plays, unlike Forge.
        if (!remainder.isEmpty() && !player.level().isClientSide()) {
            player.level().addFreshEntity(new ItemEntity(player.level(), player.getX(), player.getY() + 0.5D, player.getZ(), remainder));
        }
    }


    // the plain slot rules of the stand-in handlers
    public static ItemStack insertIntoSlot(IItemHandler handler, int slot, ItemStack stack, boolean simulate, Consumer<ItemStack> setter) {
        final ItemStack existing = handler.getStackInSlot(slot);
        if (stack.isEmpty() || !existing.isEmpty() && !ItemStack.isSameItemSameComponents(existing, stack)) {
            return stack;
        }
        final int moved = Math.min(stack.getCount(), stack.getMaxStackSize() - existing.getCount());
        if (moved <= 0) {
            return stack;
        }
        if (!simulate) {
            setter.accept(stack.copyWithCount(existing.getCount() + moved));
        }
        return moved == stack.getCount() ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - moved);
    }


    public static ItemStack extractFromSlot(IItemHandler handler, int slot, int amount, boolean simulate, Consumer<ItemStack> setter) {
        final ItemStack existing = handler.getStackInSlot(slot);
        final int moved = Math.min(amount, existing.getCount());
        if (moved <= 0) {
            return ItemStack.EMPTY;
        }
        if (!simulate) {
            setter.accept(moved == existing.getCount() ? ItemStack.EMPTY : existing.copyWithCount(existing.getCount() - moved));
        }
        return existing.copyWithCount(moved);
    }
}
