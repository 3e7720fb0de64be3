package ovh.corail.tombstone.helper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructureStart;

import org.jetbrains.annotations.Nullable;

/**
 * Finds a safe place to stand near a position: a block that blocks motion under two empty blocks, all
 * inside the world border and the build height. Nearest columns are tried first, then the nearest
 * heights in each column. ORIGIN means no place was found.
 */
public final class SpawnHelper {
	/**
	 * Default search distance in blocks, each way, both horizontally and vertically.
	 */
	private static final int RANGE = 8;
	private final ServerLevel level;
	private final BlockPos pos;

	public SpawnHelper(ServerLevel level, BlockPos pos) {
		this.level = level;
		this.pos = pos;
	}

	public Location findSpawnPlace() {
		return findPlace(RANGE, RANGE, null);
	}

	/**
	 * A place inside the structure of this id that covers the position, else a place near it.
	 */
	public Location findStructurePlace(Identifier structureId) {
		final StructureStart start = this.level.structureManager().getStructureWithPieceAt(this.pos, ResourceKey.create(Registries.STRUCTURE, structureId));
		if (!start.isValid()) {
			return findSpawnPlace();
		}
		final BoundingBox box = start.getBoundingBox();
		// The horizontal range is the widest gap from the position to an edge of the box, so the
		// rings cover the whole box. For pos x = 10 and box x 4..12, the gaps are 6 and 2.
		final int rangeXZ = Math.max(Math.max(this.pos.getX() - box.minX(), box.maxX() - this.pos.getX()), Math.max(this.pos.getZ() - box.minZ(), box.maxZ() - this.pos.getZ()));
		return findPlace(rangeXZ, Math.max(this.pos.getY() - box.minY(), box.maxY() - this.pos.getY()), box);
	}

	private Location findPlace(int rangeXZ, int rangeY, @Nullable BoundingBox box) {
		// Rings grow by Chebyshev distance. Ring 0 is the position itself, and ring r has 8r
		// border cells.
		for (int r = 0; r <= rangeXZ; r++) {
			for (int dx = -r; dx <= r; dx++) {
				for (int dz = -r; dz <= r; dz++) {
					if (Math.max(Math.abs(dx), Math.abs(dz)) != r) {
						continue;
					}
					// 0, +1, -1, +2, -2, ...
					for (int i = 0; i <= rangeY * 2; i++) {
						final BlockPos current = this.pos.offset(dx, i % 2 == 0 ? -i / 2 : (i + 1) / 2, dz);
						// The box check comes first, so positions outside the structure never read
						// block states.
						if ((box == null || box.isInside(current)) && isSafe(current)) {
							// The first safe spot wins: nearest ring first, then nearest height
							// within that column.
							return new Location(current, this.level);
						}
					}
				}
			}
		}
		return Location.ORIGIN;
	}

	private boolean isSafe(BlockPos feet) {
		// Needs a motion-blocking floor below, plus empty feet and head blocks, all inside the
		// valid area.
		return WorldHelper.isValidPos(this.level, feet) && WorldHelper.isValidPos(this.level, feet.above())
				&& this.level.getBlockState(feet.below()).blocksMotion() && this.level.isEmptyBlock(feet) && this.level.isEmptyBlock(feet.above());
	}

	/**
	 * A place in the range around the position, at its height only unless vertical.
	 */
	public Location findSafePlace(int range, boolean vertical) {
		return findPlace(range, vertical ? range : 0, null);
	}
}
