// Stand-in for Minecraft's RecipeSerializer: only the members this mod calls.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.MapCodec;

/** How a recipe of a type is read from its JSON. */
public interface RecipeSerializer<T> {
    RecipeSerializer<ShapedRecipe> SHAPED_RECIPE = () -> ShapedRecipe.CODEC;
    RecipeSerializer<ShapelessRecipe> SHAPELESS_RECIPE = () -> ShapelessRecipe.CODEC;

    MapCodec<T> codec();
}
