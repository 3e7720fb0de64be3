// Stand-in for JEI's VanillaTypes: only the members this mod calls.
package mezz.jei.api.constants;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import mezz.jei.api.ingredients.IIngredientTypeWithSubtypes;

public final class VanillaTypes {
    public static final IIngredientTypeWithSubtypes<Item, ItemStack> ITEM_STACK = new IIngredientTypeWithSubtypes<>() {
    };

    private VanillaTypes() {
    }
}
