package ovh.corail.tombstone.combine;

import net.minecraft.world.item.ItemStack;

/**
 * The stack that upgrades an item when combined onto it, and whether the upgrade is still possible.
 */
public record CombineUpgrade(ItemStack added, boolean available) {}
