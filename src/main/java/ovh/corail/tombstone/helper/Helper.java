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
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import ovh.corail.tombstone.block.entity.BlockEntityDecorativeGrave;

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

	public static Optional<BlockEntityDecorativeGrave> getDecorativeGrave(Level level, BlockPos pos) {
		return level.getBlockEntity(pos) instanceof BlockEntityDecorativeGrave grave ? Optional.of(grave) : Optional.empty();
	}
}
