// Stand-in for Minecraft's Biome: only the members this mod calls.
package net.minecraft.world.level.biome;

/** A biome kind; a level keeps where its biomes are. */
public final class Biome {
}
