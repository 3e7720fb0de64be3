/*
 * A shapeless recipe that matches nothing while its result item is an IDisableable reporting
 * itself disabled. It is decoded with the vanilla shapeless codec and then wrapped in this type.
 */
package ovh.corail.tombstone.recipe;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.Level;

import ovh.corail.tombstone.api.item.IDisableable;

/**
 * A shapeless recipe that matches no grid while the configs turn its result off.
 */
public class DisableableShapelessRecipe extends ShapelessRecipe {
	/**
	 * The mapping back returns the recipe itself, so the vanilla shapeless codec encodes it with
	 * no change.
	 */
	public static final MapCodec<DisableableShapelessRecipe> CODEC = RecipeSerializer.SHAPELESS_RECIPE.codec().xmap(DisableableShapelessRecipe::new, recipe -> recipe);
	public static final RecipeSerializer<DisableableShapelessRecipe> SERIALIZER = () -> CODEC;

	public DisableableShapelessRecipe(ShapelessRecipe recipe) {
		super(recipe.result, recipe.ingredients);
	}

	@Override
	public boolean matches(CraftingInput input, Level level) {
		// The disabled test short-circuits before the ingredient match, so a disabled result
		// rejects any grid.
		return !(this.result.getItem() instanceof IDisableable item && !item.isEnabled()) && super.matches(input, level);
	}

	@Override
	public RecipeSerializer<? extends DisableableShapelessRecipe> getSerializer() {
		// Instances report this serializer instead of the vanilla one, so the codec above is the
		// one tied to them.
		return SERIALIZER;
	}
}
