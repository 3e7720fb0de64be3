/*
 * Moves items from an item handler into a player's Curios slots. The public method walks the given
 * slot ids from last to first, asks Curios which slot types accept each stack, and tries those
 * types in reverse through the private helper. The helper fills the highest-indexed empty slot
 * that accepts the stack. On success the source slot is emptied and its id is dropped, so `ids`
 * keeps only the ids left unequipped.
 */
package ovh.corail.tombstone.compatibility;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.CuriosCapability;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public final class CompatibilityCurio {
    public static final CompatibilityCurio instance = new CompatibilityCurio();

    private CompatibilityCurio() {
    }

    public void autoEquip(ServerPlayer player, ItemStackHandler itemHandler, List<Integer> ids) {
        // A player without the Curios inventory capability yields null here, and nothing is
        // changed.
        Map<String, ICurioStacksHandler> map = Optional.ofNullable(player.getCapability(CuriosCapability.INVENTORY)).map(ICuriosItemHandler::getCurios).orElse(null);
        if (map == null) {
            return;
        }
        // Starting at the end lets `idIterator.remove()` drop the current id without skipping
        // unvisited ones, so `ids` must be a modifiable list.
        ListIterator<Integer> idIterator = ids.listIterator(ids.size());
        while (idIterator.hasPrevious()) {
            int slotId = idIterator.previous();
            ItemStack stack = itemHandler.getStackInSlot(slotId);
            Set<String> tags = CuriosApi.getItemStackSlots(stack, player.level()).keySet();
            if (tags.isEmpty()) {
                continue;
            }
            // The set is copied into a list only to walk it backwards, in the set's own iteration
            // order.
            ListIterator<String> tagIterator = new ArrayList<>(tags).listIterator(tags.size());
            while (tagIterator.hasPrevious()) {
                ICurioStacksHandler curioStacksHandler = map.get(tagIterator.previous());
                if (curioStacksHandler != null) {
                    if (this.autoEquip(curioStacksHandler, stack)) {
                        itemHandler.setStackInSlot(slotId, ItemStack.EMPTY);
                        idIterator.remove();
                        // Stop at the first slot type that took the item.
                        break;
                    }
                }
            }
        }
    }

    private boolean autoEquip(ICurioStacksHandler curioStacksHandler, ItemStack stack) {
        IDynamicStackHandler dynamicStacks = curioStacksHandler.getStacks();
        for (int i = curioStacksHandler.getSlots() - 1; i >= 0; i--) {
            if (dynamicStacks.getStackInSlot(i).isEmpty() && dynamicStacks.isItemValid(i, stack)) {
                // A copy is stored because the caller clears the source slot right after.
                dynamicStacks.setStackInSlot(i, stack.copy());
                return true;
            }
        }
        return false;
    }
}
