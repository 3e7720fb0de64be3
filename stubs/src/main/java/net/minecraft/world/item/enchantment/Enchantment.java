// Stand-in for Minecraft's Enchantment (data-driven): only the members this mod calls.
package net.minecraft.world.item.enchantment;

public final class Enchantment {
    /** An enchantment file of a data pack; only its max level is kept. */
    public static final com.mojang.serialization.Codec<Enchantment> CODEC = com.mojang.serialization.Codec.INT.fieldOf("max_level").xmap(Enchantment::new, Enchantment::getMaxLevel).codec();
    private final int maxLevel;

    public Enchantment(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }
}
