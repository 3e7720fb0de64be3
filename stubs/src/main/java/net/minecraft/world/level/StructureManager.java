// Stand-in for Minecraft's StructureManager: only the members this mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/** The structures placed in a level (by a test or the example; no world generation). */
public final class StructureManager {
    public final List<StructureStart> starts = new ArrayList<>();

    public StructureStart getStructureWithPieceAt(BlockPos pos, ResourceKey<Structure> structure) {
        // Matches the whole box, unlike Minecraft's per-piece check.
        return this.starts.stream().filter(start -> start.structure().is(structure) && start.getBoundingBox().isInside(pos)).findFirst().orElse(StructureStart.INVALID_START);
    }
}
