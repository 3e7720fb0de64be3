package ovh.corail.tombstone.item;

import net.minecraft.world.item.ItemStack;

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
}
