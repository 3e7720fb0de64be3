/*
 * Lays out a JEI page for each combine recipe, all on the top row. Two input slots hold the item
 * combined on, at x 1, and the added item, at x 37. The result slot is at x 91. The recipe type
 * comes from the caller, and the icon is an impregnated diamond stack built once in the
 * constructor.
 */
package ovh.corail.tombstone.compatibility;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import ovh.corail.tombstone.combine.CombineRecipe;
import ovh.corail.tombstone.registry.ModItems;

/**
 * JEI's page of the combinations in an inventory: the item combined on, the item added, the result.
 */
public final class CombineRecipeCategory implements IRecipeCategory<CombineRecipe> {
    private final RecipeType<CombineRecipe> recipeType;
    private final IDrawable icon;

    public CombineRecipeCategory(RecipeType<CombineRecipe> recipeType, IGuiHelper guiHelper) {
        this.recipeType = recipeType;
        this.icon = guiHelper.createDrawableItemStack(new ItemStack(ModItems.impregnated_diamond));
    }

    @Override
    public RecipeType<CombineRecipe> getRecipeType() {
        return this.recipeType;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("tombstone.jei.combine");
    }

    @Override
    public IDrawable getIcon() {
        return this.icon;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, CombineRecipe recipe, IFocusGroup focuses) {
        builder.addSlot(RecipeIngredientRole.INPUT, 1, 1).addIngredients(recipe.combineOn());
        builder.addSlot(RecipeIngredientRole.INPUT, 37, 1).addIngredients(recipe.combined());
        // The result is a supplier, resolved each time JEI lays out this recipe.
        builder.addSlot(RecipeIngredientRole.OUTPUT, 91, 1).addItemStack(recipe.result().get());
    }
}
