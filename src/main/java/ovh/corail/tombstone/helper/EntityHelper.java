package ovh.corail.tombstone.helper;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public final class EntityHelper {
	private EntityHelper() {
	}

	public static void increaseCustomStat(ServerPlayer player, Identifier stat, int amount) {
		player.awardStat(stat, amount);
	}
}
