/*
 * A shaped recipe that matches no grid while its result item is an IDisableable reporting itself
 * disabled. It is decoded with the vanilla shaped codec and then wrapped in this type, and its
 * subclasses inherit the same check.
 */
package ovh.corail.tombstone.recipe;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;

import ovh.corail.tombstone.api.item.IDisableable;

/**
 * A shaped recipe that matches no grid while the configs turn its result off.
 */
public class DisableableShapedRecipe extends ShapedRecipe {
	/**
	 * Decoding wraps the vanilla recipe in this type; encoding hands the recipe back unchanged, as
	 * it already is a ShapedRecipe.
	 */
	public static final MapCodec<DisableableShapedRecipe> CODEC = RecipeSerializer.SHAPED_RECIPE.codec().xmap(DisableableShapedRecipe::new, recipe -> recipe);
	public static final RecipeSerializer<DisableableShapedRecipe> SERIALIZER = () -> CODEC;

	public DisableableShapedRecipe(ShapedRecipe recipe) {
		super(recipe.key, recipe.pattern, recipe.result);
	}

	@Override
	public boolean matches(CraftingInput input, Level level) {
		// The enabled check runs first, so the grid is never tested against a disabled result;
		// results that are not IDisableable go straight to the vanilla match.
		return !(this.result.getItem() instanceof IDisableable item && !item.isEnabled()) && super.matches(input, level);
	}

	@Override
	public RecipeSerializer<? extends DisableableShapedRecipe> getSerializer() {
		return SERIALIZER;
	}
}
