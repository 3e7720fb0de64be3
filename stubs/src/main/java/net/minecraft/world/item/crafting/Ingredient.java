// Stand-in for Minecraft's Ingredient: only the members this mod calls.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** The items a stack must be one of. */
public class Ingredient implements Predicate<ItemStack> {
    private final List<Item> items;

    protected Ingredient(List<Item> items) {
        this.items = items;
    }

    public static Ingredient of(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(ItemLike::asItem).toList());
    }

    public static Ingredient of(HolderSet<Item> items) {
        return new Ingredient(items.stream().map(Holder::value).toList());
    }

    public Stream<Item> items() {
        return items.stream();
    }

    @Override
    public boolean test(ItemStack stack) {
        return items.contains(stack.getItem());
    }

    /** One item, by its id. */
    public static final com.mojang.serialization.Codec<Ingredient> CODEC = net.minecraft.core.registries.BuiltInRegistries.ITEM.byNameCodec().xmap(item -> of(item), ingredient -> ingredient.items.get(0));
}
