// Stand-in for Minecraft's PoiManager: only the members this mod calls.
package net.minecraft.world.entity.ai.village.poi;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;

/** The points of interest of a level, as a test or the world puts them there. */
public class PoiManager {
    private final List<PoiRecord> records = new ArrayList<>();

    public void add(BlockPos pos, Holder<PoiType> type) {
        records.add(new PoiRecord(pos.immutable(), type));
    }

    public Stream<PoiRecord> getInSquare(Predicate<Holder<PoiType>> typePredicate, BlockPos pos, int radius, Occupancy occupancy) {
        return records.stream().filter(r -> typePredicate.test(r.poiType) && Math.abs(r.getPos().getX() - pos.getX()) <= radius && Math.abs(r.getPos().getZ() - pos.getZ()) <= radius);
    }

    public enum Occupancy {
        ANY
    }
}
