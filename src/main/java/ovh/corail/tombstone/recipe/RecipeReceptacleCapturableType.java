/*
 * Builds the shaped recipe's result, then gives it the entity type held by the first impregnated
 * diamond in the grid when that type is tamable. The disabled check comes from the parent shaped
 * recipe.
 */
package ovh.corail.tombstone.recipe;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;

import ovh.corail.tombstone.helper.TamableType;
import ovh.corail.tombstone.registry.ModItems;

/**
 * The receptacle of familiar takes the entity type of the first impregnated diamond of the grid
 * (slots in order) when that type is tamable; otherwise it holds no type.
 */
public class RecipeReceptacleCapturableType extends DisableableShapedRecipe {
	public static final MapCodec<RecipeReceptacleCapturableType> CODEC = RecipeSerializer.SHAPED_RECIPE.codec().xmap(RecipeReceptacleCapturableType::new, recipe -> recipe);
	public static final RecipeSerializer<RecipeReceptacleCapturableType> SERIALIZER = () -> CODEC;

	public RecipeReceptacleCapturableType(ShapedRecipe recipe) {
		super(recipe);
	}

	@Override
	public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
		// The recipe's own result is the base; the entity type is added only if every filter below
		// passes, otherwise the result is returned as built.
		final ItemStack result = super.assemble(input, registries);
		// Only the first diamond in slot order is read, so a later diamond is ignored even when
		// the first holds no usable type; an empty type is dropped before it is parsed.
		input.items().stream().filter(stack -> stack.is(ModItems.impregnated_diamond)).findFirst().map(ModItems.impregnated_diamond::getEntityType)
				.filter(type -> !type.isEmpty() && TamableType.isTamable(Identifier.parse(type)))
				.ifPresent(type -> ModItems.receptacle_of_familiar.impregnate(result, type));
		return result;
	}

	@Override
	public RecipeSerializer<? extends RecipeReceptacleCapturableType> getSerializer() {
		return SERIALIZER;
	}
}
