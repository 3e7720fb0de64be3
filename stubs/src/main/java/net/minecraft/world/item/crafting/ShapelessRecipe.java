// Stand-in for Minecraft's ShapelessRecipe: only the members this mod calls.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The grid's stacks must match the ingredients one to one, in any place. */
public class ShapelessRecipe implements CraftingRecipe {
    static final MapCodec<ShapelessRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            ItemStack.CODEC.fieldOf("result").forGetter(r -> r.result),
            Ingredient.CODEC.listOf().fieldOf("ingredients").forGetter(r -> r.ingredients)
    ).apply(instance, ShapelessRecipe::new));
    public final ItemStack result;
    public final List<Ingredient> ingredients;

    public ShapelessRecipe(ItemStack result, List<Ingredient> ingredients) {
        this.result = result;
        this.ingredients = ingredients;
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        final List<Ingredient> left = new ArrayList<>(ingredients);
        for (ItemStack stack : input.items()) {
            // Gives each stack the first ingredient it fits, so it can miss a match Minecraft
            // finds: ingredients A-or-B and A fail on stacks A, B.
            if (!stack.isEmpty() && !left.remove(left.stream().filter(i -> i.test(stack)).findFirst().orElse(null))) {
                return false;
            }
        }
        return left.isEmpty();
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        return result.copy();
    }

    @Override
    public RecipeSerializer<? extends ShapelessRecipe> getSerializer() {
        return RecipeSerializer.SHAPELESS_RECIPE;
    }
}
