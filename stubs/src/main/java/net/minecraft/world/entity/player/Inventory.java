// Stand-in for Minecraft's Inventory: only the members this mod calls.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;
import net.minecraft.core.NonNullList;

/** The 36 main slots, 4 armor slots and the off hand. */
public final class Inventory {
    private final ItemStack[] items = new ItemStack[41];

    public Inventory() {
        Arrays.fill(this.items, ItemStack.EMPTY);
    }

    public int getContainerSize() {
        return this.items.length;
    }

    public ItemStack getItem(int slot) {
        return this.items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        this.items[slot] = stack;
    }

    /** The 36 main slots (hotbar first), a view on the inventory. */
    public NonNullList<ItemStack> getNonEquipmentItems() {
        return new NonNullList<>(Arrays.asList(this.items).subList(0, 36)) {
        };
    }
}
