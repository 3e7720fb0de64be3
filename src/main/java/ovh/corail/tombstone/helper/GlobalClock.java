package ovh.corail.tombstone.helper;

import net.minecraft.world.level.Level;

/**
 * Ticks of the server's game time, the same in every dimension of the server.
 */
public enum GlobalClock {
	INSTANCE;

	public long getTime(Level level) {
		// Game time, unlike day time, keeps counting when the daylight cycle stops.
		return level.getGameTime();
	}
}
