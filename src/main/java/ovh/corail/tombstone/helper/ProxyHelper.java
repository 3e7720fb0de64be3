package ovh.corail.tombstone.helper;

import net.minecraft.world.level.Level;

public final class ProxyHelper {
	private ProxyHelper() {
	}

	/**
	 * Coloured grave smoke, drawn on the client only.
	 */
	public static void produceGraveSmoke(Level level, int count, double x, double y, double z, int color) {
	}
}
