/*
 * Builds the crafting result for a receptacle of familiar by scanning the grid for the first
 * impregnated diamond and, when that diamond's entity type is non-empty and tamable, storing the
 * type on a new receptacle; otherwise the receptacle comes back untagged.
 */
package ovh.corail.tombstone.recipe;

import java.util.stream.IntStream;

import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;

import ovh.corail.tombstone.helper.TamableType;
import ovh.corail.tombstone.registry.ModItems;
import ovh.corail.tombstone.registry.ModSerializers;

public final class RecipeReceptacleOfFamiliar extends DisableableShapedRecipe {
    public RecipeReceptacleOfFamiliar(ShapedRecipe recipe) {
        super(recipe);
    }

    @Override
    public ItemStack m_5874_(CraftingContainer inv) {
        ItemStack res = new ItemStack(ModItems.receptacle_of_familiar);
        // Only the first matching slot counts, so extra diamonds in the grid are ignored.
        String impregnatedType = IntStream.range(0, inv.m_6643_()).mapToObj(inv::m_8020_)
                .filter(stack -> stack.m_150930_(ModItems.impregnated_diamond))
                .findFirst().map(ModItems.impregnated_diamond::getEntityType).orElse("");
        if (!impregnatedType.isEmpty() && TamableType.isTamable(impregnatedType)) {
            ModItems.receptacle_of_familiar.setCapturableType(res, impregnatedType);
        }
        return res;
    }

    public boolean m_8004_(int width, int height) {
        // The grid must be at least 3 by 3: a 3x3 grid passes, while a 2x2 grid fails.
        return width > 2 && height > 2;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModSerializers.RECEPTACLE_OF_FAMILIAR;
    }
}
