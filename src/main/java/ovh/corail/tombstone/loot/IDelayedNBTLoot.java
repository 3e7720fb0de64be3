package ovh.corail.tombstone.loot;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

/**
 * An item that sets its data once its loot stack is resolved.
 */
public interface IDelayedNBTLoot {
    /**
     * Receives the resolved stack and its loot context; the result is the stack to keep.
     */
    ItemStack onDelayedLoot(ItemStack stack, LootContext context);
}
