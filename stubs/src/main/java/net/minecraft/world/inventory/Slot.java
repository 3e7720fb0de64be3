// Stand-in for Minecraft's Slot: only the members this mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;

public class Slot {
    public boolean allowModification(Player player) {
        // Always true here; Minecraft asks whether the stack may be picked up and placed.
        return true;
    }
}
