// Stand-in for Minecraft's ItemCost: only the members this mod calls.
package net.minecraft.world.item.trading;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentExactPredicate;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public record ItemCost(Holder<Item> item, int count, DataComponentExactPredicate components, ItemStack itemStack) {
    /** Saved as the stack it asks for; the components of that stack are the exact ones asked. */
    public static final Codec<ItemCost> CODEC = ItemStack.CODEC.xmap(stack -> new ItemCost(stack.getItem().builtInRegistryHolder(), stack.getCount(), DataComponentExactPredicate.allOf(stack.getComponents()), stack), ItemCost::itemStack);

    public ItemCost(ItemLike item, int count) {
        this(item.asItem().builtInRegistryHolder(), count, DataComponentExactPredicate.EMPTY, new ItemStack(item, count));
    }

    public ItemCost(Holder<Item> item, int count, DataComponentExactPredicate components, ItemStack itemStack) {
        this.item = item;
        this.count = count;
        this.components = components;
        this.itemStack = itemStack.copyWithCount(count);
        components.expected().forEach((type, value) -> set(this.itemStack, type, value));
    }

    @SuppressWarnings("unchecked")
    private static <T> void set(ItemStack stack, net.minecraft.core.component.DataComponentType<T> type, Object value) {
        stack.set(type, (T) value);
    }
}
