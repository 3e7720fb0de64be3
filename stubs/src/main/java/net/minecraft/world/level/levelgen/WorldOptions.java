// Stand-in for Minecraft's WorldOptions: only the members this mod calls.
package net.minecraft.world.level.levelgen;

public record WorldOptions(boolean generateStructures) {
}
