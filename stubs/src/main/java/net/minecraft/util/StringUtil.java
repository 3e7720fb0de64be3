// Stand-in for Minecraft's StringUtil: only the members this mod calls.
package net.minecraft.util;

public final class StringUtil {
    private StringUtil() {
    }

    /** m:ss, or h:mm:ss from an hour. */
    public static String formatTickDuration(int ticks, float ticksPerSecond) {
        final int seconds = Mth.floor(ticks / ticksPerSecond);
        return seconds >= 3600 ? String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60) : String.format("%d:%02d", seconds / 60, seconds % 60);
    }
}
