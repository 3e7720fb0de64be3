// Stand-in for Minecraft's ARGB: only the members this mod calls.
package net.minecraft.util;

public final class ARGB {
    private ARGB() {
    }

    public static int colorFromFloat(float alpha, float red, float green, float blue) {
        return channel(alpha) << 24 | channel(red) << 16 | channel(green) << 8 | channel(blue);
    }

    public static int opaque(int color) {
        return color | 0xFF000000;
    }

    private static int channel(float value) {
        return Mth.floor(value * 255F) & 0xFF;
    }
}
