package ovh.corail.tombstone.helper;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/**
 * Looks for a place where an entity can stand near a position.
 */
public final class SpawnHelper {
	private final ServerLevel level;
	private final BlockPos pos;

	public SpawnHelper(ServerLevel level, BlockPos pos) {
		this.level = level;
		this.pos = pos;
	}

	/**
	 * The first spot at or above the position with room for the feet and the head, or the origin when there is none.
	 */
	public Location findSpawnPlace() {
		for (int dy = 0; dy < 8; dy++) {
			final BlockPos feet = this.pos.above(dy);
			if (this.level.isEmptyBlock(feet) && this.level.isEmptyBlock(feet.above())) {
				return new Location(feet, this.level);
			}
		}
		return Location.ORIGIN;
	}
}
