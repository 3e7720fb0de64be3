// Stand-in for Minecraft's Enchantment (data-driven): only the members this mod calls.
package net.minecraft.world.item.enchantment;

public final class Enchantment {
    private final int maxLevel;

    public Enchantment(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }
}
