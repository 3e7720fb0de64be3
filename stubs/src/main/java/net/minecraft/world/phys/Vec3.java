// Stand-in for Minecraft's Vec3: only the members this mod calls.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0D, 0D, 0D);
    public final double x, y, z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Vec3 atLowerCornerOf(BlockPos pos) {
        return new Vec3(pos.getX(), pos.getY(), pos.getZ());
    }

    public static Vec3 atBottomCenterOf(BlockPos pos) {
        return new Vec3(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D);
    }

    public Vec3 subtract(Vec3 vec) {
        return subtract(vec.x, vec.y, vec.z);
    }

    public Vec3 subtract(double dx, double dy, double dz) {
        return new Vec3(x - dx, y - dy, z - dz);
    }

    public Vec3 multiply(double fx, double fy, double fz) {
        return new Vec3(x * fx, y * fy, z * fz);
    }

    public Vec3 scale(double factor) {
        return multiply(factor, factor, factor);
    }

    public double length() {
        return Math.sqrt(x * x + y * y + z * z);
    }

    // a (near) zero vector gives ZERO
    public Vec3 normalize() {
        final double length = length();
        return length < 1.0E-5D ? ZERO : new Vec3(x / length, y / length, z / length);
    }

    public double distanceTo(Vec3 vec) {
        return subtract(vec).length();
    }

    // rotation around the y axis, in radians
    public Vec3 yRot(float angle) {
        // This uses the exact Math.cos and Math.sin, while Minecraft's yRot uses Mth's float sine
        // and cosine, so the results can differ slightly in the last digits.
        final double cos = Math.cos(angle), sin = Math.sin(angle);
        return new Vec3(x * cos + z * sin, y, z * cos - x * sin);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Vec3 v && Double.compare(v.x, x) == 0 && Double.compare(v.y, y) == 0 && Double.compare(v.z, z) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(x) * 961 + Double.hashCode(y) * 31 + Double.hashCode(z);
    }

    public Vec3 add(Vec3 vec) {
        return new Vec3(x + vec.x, y + vec.y, z + vec.z);
    }

    public double horizontalDistance() {
        return Math.sqrt(x * x + z * z);
    }

    public static Vec3 directionFromRotation(float xRot, float yRot) {
        final float cosY = Mth.cos(-yRot * (Mth.PI / 180F) - Mth.PI), sinY = Mth.sin(-yRot * (Mth.PI / 180F) - Mth.PI);
        final float cosX = -Mth.cos(-xRot * (Mth.PI / 180F)), sinX = Mth.sin(-xRot * (Mth.PI / 180F));
        return new Vec3(sinY * cosX, sinX, cosY * cosX);
    }
}
