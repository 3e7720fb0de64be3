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
    }
}
