// Stand-in for Forge's IItemHandler: only the members this mod calls.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {
    int getSlots();

    ItemStack getStackInSlot(int slot);

    /** The part of the stack that didn't fit. */
    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);

    ItemStack extractItem(int slot, int amount, boolean simulate);
}
