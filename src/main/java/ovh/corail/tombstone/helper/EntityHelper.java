package ovh.corail.tombstone.helper;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.entity.FlyingCarpet;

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
	 * True while the mob's target is an enemy.
	 */
	public static boolean targetAnEnemy(Mob mob) {
		final LivingEntity target = mob.getTarget();
		return target != null && isEnemy(target);
	}

	public static boolean isEnemy(LivingEntity entity) {
		return entity instanceof Enemy && entity.isAlive();
	}

	public static boolean isFlyingCarpet(Entity entity) {
		return entity instanceof FlyingCarpet;
	}

	public static void setGlobalItemCooldown(Player player, Item item, int ticks) {
		player.getCooldowns().addCooldown(new ItemStack(item), ticks);
	}
}
