package ovh.corail.tombstone.helper;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public final class EntityHelper {
	private static final String TOMBSTONE_TAG = "tombstone";

	private EntityHelper() {
	}

	public static boolean isValidPlayer(@Nullable Entity entity) {
		return entity instanceof Player && entity.isAlive();
	}

	public static boolean isValidServerPlayer(@Nullable Entity entity) {
		return entity instanceof ServerPlayer && entity.isAlive();
	}

	/**
	 * The mod's part of the player's persistent data, created on first use.
	 */
	public static CompoundTag getTombstoneTag(Player player) {
		final CompoundTag persistentData = player.getPersistentData();
		return persistentData.getCompound(TOMBSTONE_TAG).orElseGet(() -> {
			final CompoundTag tag = new CompoundTag();
			persistentData.put(TOMBSTONE_TAG, tag);
			return tag;
		});
	}

	public static void increaseCustomStat(ServerPlayer player, Identifier stat, int amount) {
		player.awardStat(stat, amount);
	}

	/**
	 * Drops what the entity was about to attack: a mob's target and the one it would retaliate against.
	 */
	public static void resetAttackAction(LivingEntity entity) {
		if (entity instanceof Mob mob) {
			mob.setTarget(null);
		}
		entity.setLastHurtByMob(null);
	}
}
