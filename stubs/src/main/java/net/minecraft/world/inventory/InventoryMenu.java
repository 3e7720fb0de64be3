// Stand-in for Minecraft's InventoryMenu: only the members this mod calls; the stand-in has no screen to sync.
package net.minecraft.world.inventory;

public class InventoryMenu {
    public void broadcastChanges() {
    }
}
