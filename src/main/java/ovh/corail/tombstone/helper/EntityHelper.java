package ovh.corail.tombstone.helper;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.capability.FriendlyAnimalProvider;
import ovh.corail.tombstone.capability.PlayerAlignmentHandler;
import ovh.corail.tombstone.capability.PlayerKnowledgeHandler;
import ovh.corail.tombstone.capability.ServantEntityProvider;
import ovh.corail.tombstone.network.CMessagePlayerCapSetWatcherKnowledge;
import ovh.corail.tombstone.network.CMessagePlayerCapSyncAlignment;
import ovh.corail.tombstone.network.CMessagePlayerCapSyncKnowledge;
import ovh.corail.tombstone.network.PacketHandler;
import ovh.corail.tombstone.perk.Perk;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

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

	/**
	 * Sends the player's alignment, knowledge and watcher knowledge to its client.
	 */
	public static void syncPlayerCapability(ServerPlayer player) {
		PacketHandler.sendToPlayer(new CMessagePlayerCapSyncAlignment(PlayerAlignmentHandler.getAlignmentValue(player)), player);
		PacketHandler.sendToPlayer(new CMessagePlayerCapSyncKnowledge(PlayerKnowledgeHandler.getKnowledge(player)), player);
		PacketHandler.sendToPlayer(new CMessagePlayerCapSetWatcherKnowledge(PlayerKnowledgeHandler.getWatcherKnowledge(player)), player);
	}

	public static int getPerkLevelWithBonus(Player player, @Nullable Perk perk) {
		return PlayerKnowledgeHandler.getPerkLevelWithBonus(player, perk);
	}

	public static Optional<UUID> getServantOwnerId(LivingEntity entity) {
		return entity.getCapability(ServantEntityProvider.SERVANT_ENTITY_CAPABILITY).resolve().flatMap(servant -> servant.getOwnerId());
	}

	public static Optional<UUID> getFriendlyOwnerId(LivingEntity entity) {
		return entity.getCapability(FriendlyAnimalProvider.FRIENDLY_ANIMAL_CAPABILITY).resolve().flatMap(friend -> friend.getOwnerId());
	}

	public static boolean noGlobalItemCooldown(Player player, ItemStack stack) {
		return !player.getCooldowns().isOnCooldown(stack);
	}

	public static boolean hasGlobalItemCooldown(Player player, ItemStack stack) {
		return player.getCooldowns().isOnCooldown(stack);
	}

	public static void setGlobalItemCooldown(Player player, ItemStack stack, int ticks) {
		player.getCooldowns().addCooldown(stack, ticks);
	}

	public static void setGlobalItemCooldown(Player player, Item item, int ticks) {
		setGlobalItemCooldown(player, new ItemStack(item), ticks);
	}
}
