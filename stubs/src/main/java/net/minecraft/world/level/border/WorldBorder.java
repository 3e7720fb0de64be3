// Stand-in for Minecraft's WorldBorder: only the members this mod calls.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

/** A square around 0, 0; a block is inside when min <= x < max (same for z). */
public final class WorldBorder {
    private double size = 59999968D;

    public void setSize(double size) {
        this.size = size;
    }

    public double getMinX() {
        return -this.size / 2D;
    }

    public double getMaxX() {
        return this.size / 2D;
    }

    public double getMinZ() {
        return -this.size / 2D;
    }

    public double getMaxZ() {
        return this.size / 2D;
    }

    public boolean isWithinBounds(BlockPos pos) {
        return pos.getX() >= getMinX() && pos.getX() < getMaxX() && pos.getZ() >= getMinZ() && pos.getZ() < getMaxZ();
    }
}
