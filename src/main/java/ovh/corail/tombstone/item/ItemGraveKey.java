package ovh.corail.tombstone.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import ovh.corail.tombstone.helper.Location;
import ovh.corail.tombstone.registry.ModDataComponents;

/**
 * The key of a grave: the stack keeps the grave's location.
 */
public class ItemGraveKey extends Item {

    public ItemGraveKey() {
        super(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("tombstone", "grave_key"))).stacksTo(1));
    }

    /**
     * ORIGIN when the stack holds no location (or is empty).
     */
    public Location getTombPos(ItemStack stack) {
        return ModDataComponents.getLocation(stack);
    }

    public boolean isEnchanted(ItemStack stack) {
        return stack.getOrDefault(ModDataComponents.ENCHANTED, false);
    }
}
