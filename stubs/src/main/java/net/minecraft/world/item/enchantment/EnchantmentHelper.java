// Stand-in for Minecraft's EnchantmentHelper: only the members this mod calls.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.core.component.DataComponentType;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    public static void setEnchantments(ItemStack stack, ItemEnchantments enchantments) {
        stack.set(stack.is(Items.ENCHANTED_BOOK) ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS, enchantments);
    }

    public static ItemStack createBook(EnchantmentInstance instance) {
        final ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        final ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        enchantments.set(instance.enchantment(), instance.level());
        book.set(DataComponents.STORED_ENCHANTMENTS, enchantments.toImmutable());
        return book;
    }

    /** The given enchantments in a random order, each at a level that grows with the power (at most its max level). */
    public static List<EnchantmentInstance> selectEnchantment(RandomSource random, ItemStack stack, int power, Stream<Holder<Enchantment>> enchantments) {
        // Unlike Minecraft, which picks a weighted random few that fit together, this keeps every
        // one given: power 25 and max level 3 give level 2.
        final List<EnchantmentInstance> selected = new ArrayList<>();
        enchantments.forEach(e -> selected.add(random.nextInt(selected.size() + 1), new EnchantmentInstance(e, Math.max(1, Math.min(e.value().getMaxLevel(), power / 10)))));
        return selected;
    }


    /** A book keeps its enchantments as stored ones. */
    private static DataComponentType<ItemEnchantments> componentType(ItemStack stack) {
        return stack.is(Items.ENCHANTED_BOOK) ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS;
    }


    public static ItemEnchantments getEnchantmentsForCrafting(ItemStack stack) {
        return stack.getOrDefault(componentType(stack), ItemEnchantments.EMPTY);
    }

    public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
        return stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).getLevel(enchantment);
    }
}
