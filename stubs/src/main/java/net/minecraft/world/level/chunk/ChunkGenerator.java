// Stand-in for Minecraft's ChunkGenerator: only the members this mod calls.
package net.minecraft.world.level.chunk;

import com.mojang.datafixers.util.Pair;

import java.util.Comparator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

import org.jetbrains.annotations.Nullable;

/** No world generation: the structure search looks through what the level holds. */
public final class ChunkGenerator {
    private final BiomeSource biomeSource;

    public ChunkGenerator(ServerLevel level) {
        this.biomeSource = new BiomeSource(level);
    }

    public BiomeSource getBiomeSource() {
        return this.biomeSource;
    }

    /**
     * The structure of the set nearest to the position (the radius is not applied), at its middle with Y 0;
     * with skipKnownStructures, only one not located before, which is then referenced.
     */
    @Nullable
    public Pair<BlockPos, Holder<Structure>> findNearestMapStructure(ServerLevel level, HolderSet<Structure> structures, BlockPos pos, int searchRadius, boolean skipKnownStructures) {
        return level.structureManager().starts.stream()
                .filter(start -> structures.contains(start.structure()) && (!skipKnownStructures || start.canBeReferenced()))
                .min(Comparator.comparingDouble(start -> middle(start.getBoundingBox()).distSqr(pos)))
                .map(start -> {
                    if (skipKnownStructures) {
                        start.addReference();
                    }
                    return Pair.of(middle(start.getBoundingBox()), start.structure());
                }).orElse(null);
    }

    private static BlockPos middle(BoundingBox box) {
        return new BlockPos((box.minX() + box.maxX()) / 2, 0, (box.minZ() + box.maxZ()) / 2);
    }
}
