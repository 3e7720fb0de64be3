// Stand-in for Minecraft's Structure: only the members this mod calls.
package net.minecraft.world.level.levelgen.structure;

/** A structure kind; a level keeps where its structures are (StructureStart). */
public final class Structure {
}
