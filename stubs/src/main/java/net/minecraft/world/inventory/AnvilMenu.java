// Stand-in for Minecraft's AnvilMenu: only the members this mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.AnvilUpdateEvent;

import org.jetbrains.annotations.Nullable;

/** The two inputs (slots 0 and 1), the name typed and the result (slot 2), which Forge's AnvilUpdateEvent gives. */
public class AnvilMenu extends AbstractContainerMenu {
    public final ItemStack[] items = {ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY};
    @Nullable
    private String itemName;
    private int repairItemCountCost;

    public AnvilMenu(int containerId, Player player) {
        super(containerId);
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    public boolean setItemName(String itemName) {
        this.itemName = itemName;
        createResult();
        return true;
    }

    public void createResult() {
        final AnvilUpdateEvent event = AnvilUpdateEvent.BUS.post(new AnvilUpdateEvent(items[0], items[1], itemName));
        items[2] = event.getOutput();
        repairItemCountCost = event.getMaterialCost();
    }

    /** A shift-click on the result: it goes to the player's inventory, the left input is used up and the right one by the material cost. */
    public ItemStack quickMoveStack(Player player, int index) {
        final ItemStack result = items[2];
        if (index != 2 || result.isEmpty()) {
            return ItemStack.EMPTY;
        }
        // No experience levels are charged and the anvil takes no damage, unlike Minecraft.
        player.getInventory().add(result.copy());
        items[0] = ItemStack.EMPTY;
        if (repairItemCountCost > 0 && items[1].getCount() > repairItemCountCost) {
            items[1].shrink(repairItemCountCost);
        } else {
            items[1] = ItemStack.EMPTY;
        }
        createResult();
        return result;
    }
}
