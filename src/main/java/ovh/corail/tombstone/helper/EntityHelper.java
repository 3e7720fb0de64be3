/*
 * Static shortcuts that the mod's code uses instead of reaching into players, mobs and
 * capabilities directly. The player's mod data lives in a tombstone compound nested under the
 * persisted part of Forge's persistent data, and each level is created on demand. Owner lookups
 * resolve Forge capabilities into Optionals, so an entity without the capability simply yields
 * empty.
 */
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
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import ovh.corail.tombstone.entity.FlyingCarpet;
import net.minecraft.tags.EntityTypeTags;

public final class EntityHelper {
	/**
	 * This is the key of the mod's compound under the persisted tag. Data already saved stays
	 * under this exact key, so renaming it would orphan that data.
	 */
	private static final String TOMBSTONE_TAG = "tombstone";

	private EntityHelper() {
	}

	/**
	 * Null fails the instanceof, so a null entity gives false, as does a dead player.
	 */
	public static boolean isValidPlayer(@Nullable Entity entity) {
		return entity instanceof Player && entity.isAlive();
	}

	/**
	 * Same test, but only a server-side player passes.
	 */
	public static boolean isValidServerPlayer(@Nullable Entity entity) {
		return entity instanceof ServerPlayer && entity.isAlive();
	}

	/**
	 * The mod's part of the player's persistent data, created on first use; in the part that the host keeps at a respawn.
	 */
	public static CompoundTag getTombstoneTag(Player player) {
		return getOrCreateCompound(getOrCreateCompound(player.getPersistentData(), Player.PERSISTED_NBT_TAG), TOMBSTONE_TAG);
	}

	/**
	 * When the key is missing or holds something other than a compound, a fresh tag is put under
	 * it. That way, later writes to the returned tag land in the parent.
	 */
	private static CompoundTag getOrCreateCompound(CompoundTag parent, String key) {
		return parent.getCompound(key).orElseGet(() -> {
			final CompoundTag tag = new CompoundTag();
			parent.put(key, tag);
			return tag;
		});
	}

	public static void increaseCustomStat(ServerPlayer player, Identifier stat, int amount) {
		// The amount adds to the stat's current value.
		player.awardStat(stat, amount);
	}

	/**
	 * Drops what the entity was about to attack: a mob's target and the one it would retaliate against.
	 */
	public static void resetAttackAction(LivingEntity entity) {
		// Only a Mob has a target to clear. The last-hurt-by entry exists on every living entity,
		// so it is cleared in all cases.
		if (entity instanceof Mob mob) {
			mob.setTarget(null);
		}
		entity.setLastHurtByMob(null);
	}

	/**
	 * Sends the player's alignment, knowledge and watcher knowledge to its client.
	 */
	public static void syncPlayerCapability(ServerPlayer player) {
		// Three packets go out, one per value, and each reads the current value at call time.
		PacketHandler.sendToPlayer(new CMessagePlayerCapSyncAlignment(PlayerAlignmentHandler.getAlignmentValue(player)), player);
		PacketHandler.sendToPlayer(new CMessagePlayerCapSyncKnowledge(PlayerKnowledgeHandler.getKnowledge(player)), player);
		PacketHandler.sendToPlayer(new CMessagePlayerCapSetWatcherKnowledge(PlayerKnowledgeHandler.getWatcherKnowledge(player)), player);
	}

	public static int getPerkLevelWithBonus(Player player, @Nullable Perk perk) {
		return PlayerKnowledgeHandler.getPerkLevelWithBonus(player, perk);
	}

	public static Optional<UUID> getServantOwnerId(LivingEntity entity) {
		// resolve turns Forge's LazyOptional into an Optional. An entity without the capability,
		// or a servant with no owner, yields empty.
		return entity.getCapability(ServantEntityProvider.SERVANT_ENTITY_CAPABILITY).resolve().flatMap(servant -> servant.getOwnerId());
	}

	public static Optional<UUID> getFriendlyOwnerId(LivingEntity entity) {
		return entity.getCapability(FriendlyAnimalProvider.FRIENDLY_ANIMAL_CAPABILITY).resolve().flatMap(friend -> friend.getOwnerId());
	}


	/**
	 * True while the mob's target is an enemy.
	 */
	public static boolean targetAnEnemy(Mob mob) {
		// The target is read once, so the null check and isEnemy see the same entity.
		final LivingEntity target = mob.getTarget();
		return target != null && isEnemy(target);
	}


	public static boolean isEnemy(LivingEntity entity) {
		// Enemy is the game's hostile-mob marker interface; a dead enemy does not count.
		return entity instanceof Enemy && entity.isAlive();
	}


	public static boolean isFlyingCarpet(Entity entity) {
		return entity instanceof FlyingCarpet;
	}


	public static void setGlobalItemCooldown(Player player, Item item, int ticks) {
		// A new stack of the item carries no custom cooldown group, so the cooldown goes on the
		// item's own group.
		player.getCooldowns().addCooldown(new ItemStack(item), ticks);
	}


	public static boolean hasGlobalItemCooldown(Player player, ItemStack stack) {
		return player.getCooldowns().isOnCooldown(stack);
	}


	public static boolean noGlobalItemCooldown(Player player, ItemStack stack) {
		return !hasGlobalItemCooldown(player, stack);
	}


	public static void setGlobalItemCooldown(Player player, ItemStack stack, int ticks) {
		// Unlike the Item overload, this uses the stack's own cooldown group, which a data
		// component on the stack can change.
		player.getCooldowns().addCooldown(stack, ticks);
	}


	public static boolean isUndead(LivingEntity entity) {
		// This reads the undead entity type tag, so data packs decide which types count.
		return entity.is(EntityTypeTags.UNDEAD);
	}


	// the player's persistent data
	public static CompoundTag getPersistentTag(Player player) {
		return player.getPersistentData();
	}


	// a servant: an undead with an owner
	public static boolean isServant(Mob mob) {
		// Having the capability is not enough; only a present owner makes a servant.
		return getServantOwnerId(mob).isPresent();
	}


	// a dark alignment, as the ankh of prayer reads it
	public static boolean isBadAlignment(Player player) {
		// Any level below zero counts; zero is not dark.
		return PlayerAlignmentHandler.getAlignmentLevel(player) < 0;
	}
}
