// Stand-in for Forge's StrictNBTIngredient: only the members this mod calls.
package net.minecraftforge.common.crafting.ingredients;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/** A stack of the same item and the same components as the given one. */
public final class StrictNBTIngredient extends Ingredient {
    private final ItemStack stack;

    private StrictNBTIngredient(ItemStack stack) {
        super(List.of(stack.getItem()));
        this.stack = stack;
    }

    public static StrictNBTIngredient of(ItemStack stack) {
        return new StrictNBTIngredient(stack);
    }

    @Override
    public boolean test(ItemStack other) {
        return ItemStack.isSameItemSameComponents(stack, other);
    }
}
