// Stand-in for Minecraft's Heightmap: only the members this mod calls.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    private Heightmap() {
    }

    /** The stand-in level has no fluids: every type reads the top block. */
    public enum Types {
        WORLD_SURFACE, OCEAN_FLOOR
    }
}
