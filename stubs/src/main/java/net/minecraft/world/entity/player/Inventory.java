// Stand-in for Minecraft's Inventory: only the members this mod calls.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

/** The 36 main slots (hotbar first), 4 armor slots and the off hand. */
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
        return new NonNullList<>(Arrays.asList(this.items).subList(0, 36), ItemStack.EMPTY) {
        };
    }

    /** Into a main stack of the same item with room, else the first empty main slot; false when full. */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < 36; i++) {
            final ItemStack slot = items[i];
            // Unlike Minecraft, a stack merges only when all of it fits, and it is never split
            // across slots.
            if (!slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack) && slot.getCount() + stack.getCount() <= slot.getMaxStackSize()) {
                slot.grow(stack.getCount());
                stack.setCount(0);
                return true;
            }
        }
        for (int i = 0; i < 36; i++) {
            if (items[i].isEmpty()) {
                items[i] = stack.copy();
                stack.setCount(0);
                return true;
            }
        }
        return false;
    }
}
