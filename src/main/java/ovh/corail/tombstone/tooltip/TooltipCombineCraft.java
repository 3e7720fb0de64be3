/*
 * Tooltip data holding the stack that is combined on and its craft combinations. getRecipes turns
 * each combination into a CombineRecipe whose combined ingredient is built from added() at call
 * time, so a tag-based entry contributes only the item shown at that tick.
 */
package ovh.corail.tombstone.tooltip;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public record TooltipCombineCraft(ItemStack stack, CombinationCraft... combinations) implements TooltipComponent {
	public List<CombineRecipe> getRecipes() {
		return Arrays.stream(this.combinations).map(c -> new CombineRecipe(Ingredient.m_43927_(this.stack()), Ingredient.m_43927_(c.added()), c.result())).collect(Collectors.toList());
	}
}
