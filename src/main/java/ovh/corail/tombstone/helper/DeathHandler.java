package ovh.corail.tombstone.helper;

import net.minecraft.core.GlobalPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Keeps each player's last grave in the player's tombstone tag.
 */
public final class DeathHandler {
	public static final DeathHandler INSTANCE = new DeathHandler();
	private static final String LAST_GRAVE = "last_grave";

	private DeathHandler() {
	}

	/**
	 * ORIGIN when the player has no last grave, or its dimension is not on this server.
	 */
	public Location getLastGrave(MinecraftServer server, ServerPlayer player) {
		return EntityHelper.getTombstoneTag(player).read(LAST_GRAVE, GlobalPos.CODEC).filter(pos -> server.getLevel(pos.dimension()) != null).map(Location::new).orElse(Location.ORIGIN);
	}

	public void setLastGrave(ServerPlayer player, Location location) {
		EntityHelper.getTombstoneTag(player).store(LAST_GRAVE, GlobalPos.CODEC, location.asGlobalPos());
	}
}
