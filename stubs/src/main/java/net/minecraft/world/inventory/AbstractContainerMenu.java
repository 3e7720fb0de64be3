// Stand-in for Minecraft's AbstractContainerMenu: only the members this mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;

public abstract class AbstractContainerMenu {
    public final int containerId;

    protected AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
    }

    public abstract boolean stillValid(Player player);

    /** The menu is closed for that player. */
    public void removed(Player player) {
    }

    /** The stand-in has no screen to sync. */
    public void broadcastChanges() {
    }
}
