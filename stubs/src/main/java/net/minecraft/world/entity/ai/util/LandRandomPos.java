// Stand-in for Minecraft's LandRandomPos: only the members this mod calls.
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/** Ten random spots around the mob; the one the mob values most (the first on a tie). */
public final class LandRandomPos {
    private LandRandomPos() {
    }

    @Nullable
    public static Vec3 getPos(PathfinderMob mob, int horizontalRange, int verticalRange) {
        return getPosTowards(mob, horizontalRange, verticalRange, null);
    }

    /** Spots on the side of the mob toward the target. */
    @Nullable
    public static Vec3 getPosTowards(PathfinderMob mob, int horizontalRange, int verticalRange, @Nullable Vec3 target) {
        BlockPos best = null;
        float bestValue = Float.NEGATIVE_INFINITY;
        for (int i = 0; i < 10; i++) {
            int dx = mob.getRandom().nextInt(2 * horizontalRange + 1) - horizontalRange;
            int dz = mob.getRandom().nextInt(2 * horizontalRange + 1) - horizontalRange;
            final int dy = mob.getRandom().nextInt(2 * verticalRange + 1) - verticalRange;
            if (target != null) {
                dx = (int) Math.copySign(dx, target.x - mob.getX());
                dz = (int) Math.copySign(dz, target.z - mob.getZ());
            }
            final BlockPos pos = mob.blockPosition().offset(dx, dy, dz);
            final float value = mob.getWalkTargetValue(pos);
            // Minecraft's also rejects water, unstable and restricted spots; here only negative
            // infinity is skipped.
            if (value > bestValue) {
                best = pos;
                bestValue = value;
            }
        }
        return best == null ? null : Vec3.atBottomCenterOf(best);
    }
}
