// Stand-in for Minecraft's WorldGenSettings: only the members this mod calls.
package net.minecraft.world.level.levelgen;

public record WorldGenSettings(WorldOptions options) {
}
