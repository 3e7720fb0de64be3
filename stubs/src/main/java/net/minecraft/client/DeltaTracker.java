// Stand-in for Minecraft's DeltaTracker: only the members this mod calls.
package net.minecraft.client;

/** The part of a tick that has passed when a frame is drawn; the stand-in draws on whole ticks. */
public class DeltaTracker {
    public float getGameTimeDeltaPartialTick(boolean runsNormally) {
        return 0F;
    }
}
