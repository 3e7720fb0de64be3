package ovh.corail.tombstone.helper;

import net.minecraft.world.entity.player.Player;

import ovh.corail.tombstone.registry.ModItems;

/**
 * The location the client marks (LevelRendererMixin): the grave of the key in the player's main
 * hand, else the origin, which stands for none.
 */
public final class MarkerHandler {
	/**
	 * The one instance, read by the client's renderer.
	 */
	public static final MarkerHandler instance = new MarkerHandler();
	private Location shownLocation = Location.ORIGIN;

	private MarkerHandler() {
	}

	public Location getShownLocation() {
		return this.shownLocation;
	}

	// each client tick of the player
	public void update(Player player) {
		// The main hand is read on every tick, so switching away from the key clears the marker at
		// once.
		this.shownLocation = player.getMainHandItem().is(ModItems.grave_key) ? ModItems.grave_key.getTombPos(player.getMainHandItem()) : Location.ORIGIN;
	}
}
