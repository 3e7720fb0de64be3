/*
 * A one-per-stack tablet item whose ANCIENT component marks a stronger tablet.
 * createRandomMagicTablet picks a random registered ItemTablet item and builds a stack of it with
 * the requested ENCHANTED and ANCIENT flags.
 */
package ovh.corail.tombstone.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.registry.ModDataComponents;

/**
 * A magic tablet; an ancient one is stronger.
 */
public class ItemTablet extends ItemGeneric {
    public ItemTablet(String name) {
        super(name, getBuilder().stacksTo(1));
    }

    public boolean isAncient(ItemStack stack) {
        return stack.getOrDefault(ModDataComponents.ANCIENT, false);
    }

    public static ItemStack createRandomMagicTablet(boolean enchanted, boolean ancient) {
        // Scans the whole item registry for ItemTablet instances on each call. If no random pick
        // is returned, the result is the empty stack.
        return Helper.getRandomInList(BuiltInRegistries.ITEM.stream().filter(ItemTablet.class::isInstance).toList()).map(tablet -> {
            final ItemStack stack = new ItemStack(tablet);
            if (enchanted) {
                stack.set(ModDataComponents.ENCHANTED, true);
            }
            if (ancient) {
                stack.set(ModDataComponents.ANCIENT, true);
            }
            return stack;
        }).orElse(ItemStack.EMPTY);
    }
}
