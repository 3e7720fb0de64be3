/*
 * Turns the grid's grave key into a single enchanted copy that keeps the key's other data, such as
 * the grave location. The parent's disabled check still applies, and a grid whose grave key is
 * already enchanted does not match.
 */
package ovh.corail.tombstone.recipe;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.Level;

import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModItems;

/**
 * The grave key of the grid, enchanted: it keeps the location of its grave. An enchanted key
 * doesn't match.
 */
public class RecipeEnchantedGraveKey extends DisableableShapelessRecipe {
	public static final MapCodec<RecipeEnchantedGraveKey> CODEC = RecipeSerializer.SHAPELESS_RECIPE.codec().xmap(RecipeEnchantedGraveKey::new, recipe -> recipe);
	public static final RecipeSerializer<RecipeEnchantedGraveKey> SERIALIZER = () -> CODEC;

	public RecipeEnchantedGraveKey(ShapelessRecipe recipe) {
		super(recipe);
	}

	private static ItemStack getGraveKey(CraftingInput input) {
		// Slots are scanned in order and the first grave key wins; with none in the grid the empty
		// stack is returned.
		return input.items().stream().filter(stack -> stack.is(ModItems.grave_key)).findFirst().orElse(ItemStack.EMPTY);
	}

	@Override
	public boolean matches(CraftingInput input, Level level) {
		// The grid match runs first, so the key lookup and the enchanted test only happen for a
		// grid that fits the recipe.
		return super.matches(input, level) && !ModItems.grave_key.isEnchanted(getGraveKey(input));
	}

	@Override
	public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
		// Copying keeps the key's components, so the result still points at the same grave; the
		// count is set to one however many the slot held.
		final ItemStack key = getGraveKey(input).copyWithCount(1);
		key.set(ModDataComponents.ENCHANTED, true);
		return key;
	}

	@Override
	public RecipeSerializer<? extends RecipeEnchantedGraveKey> getSerializer() {
		return SERIALIZER;
	}
}
