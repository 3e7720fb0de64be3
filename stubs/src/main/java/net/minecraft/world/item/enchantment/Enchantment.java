// Stand-in for Minecraft's Enchantment: only the members this mod calls.
package net.minecraft.world.item.enchantment;

/** An enchantment of a data pack. */
public class Enchantment {
    private final int maxLevel;

    public Enchantment(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }
}
