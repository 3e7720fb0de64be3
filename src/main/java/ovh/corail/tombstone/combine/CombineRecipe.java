/*
 * Record pairing the ingredient that is combined on and the ingredient combined with it, plus a
 * supplier for the resulting stack.
 */
package ovh.corail.tombstone.combine;

import java.util.function.Supplier;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public record CombineRecipe(Ingredient combineOn, Ingredient combined, Supplier<ItemStack> result) {}
