// Stand-in for Minecraft's VillagerData: only the members this mod calls.
package net.minecraft.world.entity.npc.villager;

public final class VillagerData {
    private static final int[] NEXT_LEVEL_XP_THRESHOLDS = new int[]{0, 10, 70, 150, 250};

    private VillagerData() {
    }

    /** The xp that reaches the next level, 0 at the last level. */
    public static int getMaxXpPerLevel(int level) {
        return level >= 1 && level < 5 ? NEXT_LEVEL_XP_THRESHOLDS[level] : 0;
    }
}
