// Stand-in for Minecraft's ItemCooldowns: only the members this mod calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

/** Per item, the tick its cooldown ends; the player's tick moves time on. */
public class ItemCooldowns {
    private final Map<Item, Integer> cooldowns = new HashMap<>();
    private int tickCount;

    public boolean isOnCooldown(ItemStack stack) {
        return cooldowns.getOrDefault(stack.getItem(), 0) > tickCount;
    }

    public void addCooldown(ItemStack stack, int duration) {
        cooldowns.put(stack.getItem(), tickCount + duration);
    }

    public void tick() {
        tickCount++;
    }
}
