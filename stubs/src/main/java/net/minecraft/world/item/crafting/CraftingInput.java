// Stand-in for Minecraft's CraftingInput: only the members this mod calls.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/** The stacks of a crafting grid, row by row. */
public record CraftingInput(int width, int height, List<ItemStack> items) {
    public static CraftingInput of(int width, int height, List<ItemStack> items) {
        // The grid is kept as given; Minecraft trims empty outer rows and columns first.
        return new CraftingInput(width, height, items);
    }

    public int size() {
        return items.size();
    }

    public ItemStack getItem(int index) {
        return items.get(index);
    }
}
