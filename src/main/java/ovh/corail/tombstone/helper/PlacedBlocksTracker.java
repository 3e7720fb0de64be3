/*
 * Records, per server level, the positions where an entity placed a dead coral block, so the coral
 * healing ritual can check a position with contains. The set only grows and lives in memory.
 */
package ovh.corail.tombstone.helper;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ovh.corail.tombstone.registry.ModTags;

/**
 * The dead corals placed in a level while the server runs, which the coral healing ritual leaves alone.
 */
@Mod.EventBusSubscriber(modid = "tombstone")
public final class PlacedBlocksTracker {
	/**
	 * Weak keys let a level's tracker be dropped once the level itself is no longer referenced.
	 */
	private static final Map<ServerLevel, PlacedBlocksTracker> TRACKERS = new WeakHashMap<>();
	private final Set<BlockPos> positions = new HashSet<>();

	private PlacedBlocksTracker() {
	}

	public static PlacedBlocksTracker get(ServerLevel level) {
		return TRACKERS.computeIfAbsent(level, l -> new PlacedBlocksTracker());
	}

	public boolean contains(BlockPos pos) {
		return positions.contains(pos);
	}

	@SubscribeEvent
	public static void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
		// The position is copied with immutable so later changes to the event's position can't
		// alter the stored one.
		if (event.getLevel() instanceof ServerLevel level && event.getState().is(ModTags.Blocks.dead_corals)) {
			get(level).positions.add(event.getPos().immutable());
		}
	}
}
