// Stand-in for Forge's PlayerMainInvWrapper: only the members this mod calls; the 36 main slots of a player's inventory.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;

public class PlayerMainInvWrapper implements IItemHandler {
    private final Inventory inventory;

    public PlayerMainInvWrapper(Inventory inventory) {
        this.inventory = inventory;
    }

    @Override
    public int getSlots() {
        return inventory.getNonEquipmentItems().size();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return inventory.getItem(slot);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        // Unlike Forge's wrapper, a successful insert sets no pop time on the stack and does no
        // container sync.
        return ItemHandlerHelper.insertIntoSlot(this, slot, stack, simulate, s -> inventory.setItem(slot, s));
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        return ItemHandlerHelper.extractFromSlot(this, slot, amount, simulate, s -> inventory.setItem(slot, s));
    }
}
