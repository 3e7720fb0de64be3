// Stand-in for Minecraft's Mth: only the members this mod calls.
package net.minecraft.util;

public final class Mth {
    public static final float PI = (float) Math.PI;
    public static final float TWO_PI = (float) (Math.PI * 2D);

    private Mth() {
    }

    /**
     * Exact Math.sin here, where Minecraft's Mth.sin reads a 65536-entry lookup table, so results
     * can differ slightly.
     */
    public static float sin(float value) {
        return (float) Math.sin(value);
    }

    /**
     * Exact Math.cos here, unlike Minecraft's table lookup.
     */
    public static float cos(float value) {
        return (float) Math.cos(value);
    }

    public static float sqrt(float value) {
        return (float) Math.sqrt(value);
    }

    public static int floor(double value) {
        return (int) Math.floor(value);
    }

    public static int ceil(double value) {
        return (int) Math.ceil(value);
    }

    public static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float lerp(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    public static double lerp(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    // to [-180, 180)
    public static float wrapDegrees(float degrees) {
        float f = degrees % 360F;
        if (f >= 180F) {
            f -= 360F;
        } else if (f < -180F) {
            f += 360F;
        }
        return f;
    }

    public static double wrapDegrees(double degrees) {
        double d = degrees % 360D;
        if (d >= 180D) {
            d -= 360D;
        } else if (d < -180D) {
            d += 360D;
        }
        return d;
    }

    // the shortest way round
    public static float rotLerp(float delta, float start, float end) {
        return start + delta * wrapDegrees(end - start);
    }

    // hue, saturation, value in [0, 1] to 0xRRGGBB
    public static int hsvToRgb(float hue, float saturation, float value) {
        final float h = (hue - (float) Math.floor(hue)) * 6F;
        final int sector = (int) h % 6;
        final float f = h - (int) h;
        final float p = value * (1F - saturation);
        final float q = value * (1F - f * saturation);
        final float t = value * (1F - (1F - f) * saturation);
        final float[] rgb = switch (sector) {
            case 0 -> new float[] { value, t, p };
            case 1 -> new float[] { q, value, p };
            case 2 -> new float[] { p, value, t };
            case 3 -> new float[] { p, q, value };
            case 4 -> new float[] { t, p, value };
            default -> new float[] { value, p, q };
        };
        return clamp((int) (rgb[0] * 255F), 0, 255) << 16 | clamp((int) (rgb[1] * 255F), 0, 255) << 8 | clamp((int) (rgb[2] * 255F), 0, 255);
    }

    public static double atan2(double y, double x) {
        return Math.atan2(y, x);
    }

    public static int positiveCeilDiv(int a, int b) {
        return -Math.floorDiv(-a, b);
    }
}
