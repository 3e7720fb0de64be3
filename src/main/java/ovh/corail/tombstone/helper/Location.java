/*
 * Holds an integer block position with its dimension key as an immutable value, built from
 * coordinates, a block position, an entity or a GlobalPos. Values compare and hash on all four
 * fields, so they work as map keys.
 */
package ovh.corail.tombstone.helper;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * A block position in a dimension; the origin of the overworld stands for "no location".
 */
public final class Location {
	/**
	 * Used as the "no location" value; isOrigin tests only the coordinates, so (0, 0, 0) in any
	 * dimension also reads as no location.
	 */
	public static final Location ORIGIN = new Location(0, 0, 0, Level.OVERWORLD);
	public final int x, y, z;
	public final ResourceKey<Level> dim;

	public Location(int x, int y, int z, ResourceKey<Level> dim) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.dim = dim;
	}

	public Location(int x, int y, int z, Level level) {
		this(x, y, z, level.dimension());
	}

	public Location(BlockPos pos, ResourceKey<Level> dim) {
		this(pos.getX(), pos.getY(), pos.getZ(), dim);
	}

	public Location(BlockPos pos, Level level) {
		this(pos, level.dimension());
	}

	public Location(Entity entity) {
		this(entity.blockPosition(), entity.level());
	}

	public Location(GlobalPos globalPos) {
		this(globalPos.pos(), globalPos.dimension());
	}

	public BlockPos getPos() {
		return new BlockPos(this.x, this.y, this.z);
	}

	public GlobalPos asGlobalPos() {
		return GlobalPos.of(this.dim, getPos());
	}

	public boolean isOrigin() {
		return this.x == 0 && this.y == 0 && this.z == 0;
	}

	public String getDimString() {
		return this.dim.identifier().toString();
	}

	/**
	 * Returns a new Location in the same dimension; this one is left unchanged.
	 */
	public Location move(Direction direction, int distance) {
		return new Location(getPos().relative(direction, distance), this.dim);
	}

	@Override
	public boolean equals(Object o) {
		// The dimension counts: the same coordinates in two dimensions are different locations.
		return o instanceof Location other && this.x == other.x && this.y == other.y && this.z == other.z && this.dim.equals(other.dim);
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.x, this.y, this.z, this.dim);
	}

	@Override
	public String toString() {
		// Gives for example "10, 64, -5 minecraft:overworld".
		return this.x + ", " + this.y + ", " + this.z + " " + getDimString();
	}

	public boolean isSameDimension(Level level) {
		return this.dim.equals(level.dimension());
	}
}
