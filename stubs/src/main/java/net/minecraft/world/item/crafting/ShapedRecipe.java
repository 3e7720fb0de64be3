// Stand-in for Minecraft's ShapedRecipe: only the members this mod calls.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The grid must hold the pattern, the same size (not mirrored). */
public class ShapedRecipe implements CraftingRecipe {
    /**
     * Reads only key, pattern and result; Minecraft's also reads group, category and
     * show_notification.
     */
    static final MapCodec<ShapedRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.unboundedMap(Codec.STRING.xmap(s -> s.charAt(0), String::valueOf), Ingredient.CODEC).fieldOf("key").forGetter(r -> r.key),
            Codec.STRING.listOf().fieldOf("pattern").forGetter(r -> r.pattern),
            ItemStack.CODEC.fieldOf("result").forGetter(r -> r.result)
    ).apply(instance, ShapedRecipe::new));
    public final Map<Character, Ingredient> key;
    public final List<String> pattern;
    public final ItemStack result;

    public ShapedRecipe(Map<Character, Ingredient> key, List<String> pattern, ItemStack result) {
        this.key = key;
        this.pattern = pattern;
        this.result = result;
    }

    /**
     * Only the pattern as written matches; Minecraft's shaped recipe also matches it mirrored left
     * to right.
     */
    @Override
    public boolean matches(CraftingInput input, Level level) {
        if (input.height() != pattern.size() || input.width() != pattern.get(0).length()) {
            return false;
        }
        for (int i = 0; i < input.size(); i++) {
            final Ingredient ingredient = key.get(pattern.get(i / input.width()).charAt(i % input.width()));
            if (ingredient == null ? !input.getItem(i).isEmpty() : !ingredient.test(input.getItem(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        return result.copy();
    }

    @Override
    public RecipeSerializer<? extends ShapedRecipe> getSerializer() {
        return RecipeSerializer.SHAPED_RECIPE;
    }
}
