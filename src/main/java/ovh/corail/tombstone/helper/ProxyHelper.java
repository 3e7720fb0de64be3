package ovh.corail.tombstone.helper;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class ProxyHelper {
	private ProxyHelper() {
	}

	/**
	 * The player of the client, empty on a server without client.
	 */
	public static Optional<Player> getClientPlayer() {
		return Optional.ofNullable(Minecraft.getInstance().player);
	}

	public static Optional<Level> getClientWorld() {
		return Optional.ofNullable(Minecraft.getInstance().level);
	}

	/**
	 * Casting particles around the entity until stopWhen holds; drawing is the client's.
	 */
	public static void produceParticleCasting(double scale, int color, LivingEntity entity, Predicate<LivingEntity> stopWhen) {
	}
}
