// Stand-in for Minecraft's ItemCooldowns: only the members this mod calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

/** Per item, the tick its cooldown ends; the player's tick counts on. */
public class ItemCooldowns {
    public int tickCount;
    private final Map<Item, Integer> ends = new HashMap<>();

    public boolean isOnCooldown(ItemStack stack) {
        return ends.getOrDefault(stack.getItem(), 0) > tickCount;
    }

    public void addCooldown(ItemStack stack, int ticks) {
        ends.put(stack.getItem(), tickCount + ticks);
    }

    /**
     * Expired entries stay in the map; Minecraft's tick removes them.
     */
    public void tick() {
        tickCount++;
    }


    private final Map<Item, Integer> cooldowns = new HashMap<>();
}
