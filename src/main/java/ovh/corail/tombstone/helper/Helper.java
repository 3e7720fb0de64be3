package ovh.corail.tombstone.helper;

import java.util.Collection;
import java.util.Locale;
import java.util.Optional;
import java.util.Random;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

import net.minecraft.world.entity.player.Player;

import ovh.corail.tombstone.perk.Perk;
import java.util.List;

public final class Helper {
	public static final Random RANDOM = new Random();

	private Helper() {
	}

	/**
	 * Placeholder for a field that is assigned later, during registration.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T unsafeNullCast() {
		return (T) null;
	}

	/**
	 * Moves the entity onto the middle of the location's block, in the level; the entity may come back
	 * as another instance when it changes level.
	 */
	public static Entity teleport(Entity entity, Location location, ServerLevel level) {
		final Entity newEntity = entity.teleport(new TeleportTransition(level, Vec3.atBottomCenterOf(location.getPos()), Vec3.ZERO, entity.getYRot(), entity.getXRot(), TeleportTransition.DO_NOTHING));
		return newEntity != null ? newEntity : entity;
	}

	public static String capitalizeWord(String word) {
		return word.isEmpty() ? word : word.substring(0, 1).toUpperCase(Locale.ROOT) + word.substring(1);
	}

	public static <T> Optional<T> getRandomInList(Collection<T> list) {
		return list.stream().skip(list.isEmpty() ? 0 : RANDOM.nextInt(list.size())).findFirst();
	}

	public static boolean isDisabledPerk(Perk perk, Player player) {
		return perk.isDisabled(player);
	}

	/**
	 * True when the list holds "namespace:path" or "namespace:*".
	 */
	public static boolean containRL(List<? extends String> list, String namespace, String path) {
		return list.contains(namespace + ":" + path) || list.contains(namespace + ":*");
	}

	public static float[] getRGBColor3F(int color) {
		return new float[] {(color >> 16 & 255) / 255f, (color >> 8 & 255) / 255f, (color & 255) / 255f};
	}

	// the mean of each channel
	public static int combineColor(int color1, int color2) {
		return ((color1 >> 16 & 255) + (color2 >> 16 & 255)) / 2 << 16 | ((color1 >> 8 & 255) + (color2 >> 8 & 255)) / 2 << 8 | ((color1 & 255) + (color2 & 255)) / 2;
	}
}
