package ovh.corail.tombstone.helper;

import java.util.Locale;
import java.util.function.IntSupplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.network.CMessagePlayerCapSyncCooldown;
import ovh.corail.tombstone.network.PacketHandler;

/**
 * Per player and type, the game time when the cooldown ends, kept in the player's tombstone tag.
 */
public final class CooldownHandler {
	public static final CooldownHandler INSTANCE = new CooldownHandler();

	public enum CooldownType {
		/**
		 * 20 minutes in ticks. The teleport cooldown reads the config on each call, so a changed
		 * value applies to the next cooldown set.
		 */
		NEXT_PRAY(() -> TimeHelper.tickFromMinute(20)),
		TELEPORT_DEATH(() -> TimeHelper.tickFromMinute(ConfigTombstone.general.cooldownTeleportDeath.get()));

		private final IntSupplier maxCooldown;

		CooldownType(IntSupplier maxCooldown) {
			this.maxCooldown = maxCooldown;
		}

		/**
		 * In ticks; negative disables the cooldown.
		 */
		public int getMaxCooldown() {
			return this.maxCooldown.getAsInt();
		}

		private String getKey() {
			// For example "cd_next_pray". Renaming a constant loses the cooldowns stored under the
			// old key.
			return "cd_" + name().toLowerCase(Locale.ROOT);
		}
	}

	private CooldownHandler() {
	}

	/**
	 * The ticks left, 0 when none.
	 */
	public int getCooldown(Player player, CooldownType type) {
		// A missing key and an end already passed both give 0.
		final long end = getCooldownTag(player).getLongOr(type.getKey(), 0L);
		return (int) Math.max(0L, end - player.level().getGameTime());
	}

	public boolean hasCooldown(Player player, CooldownType type) {
		return getCooldown(player, type) > 0;
	}

	public void setMaxCooldown(ServerPlayer player, CooldownType type) {
		setCooldown(player, type, type.getMaxCooldown());
	}

	public void setCooldown(Player player, CooldownType type, int ticks) {
		// The stored value is an end time, not a duration: at game time 1000, 24000 ticks stores
		// 25000. Zero or less removes the key.
		if (ticks > 0) {
			getCooldownTag(player).putLong(type.getKey(), player.level().getGameTime() + ticks);
		} else {
			getCooldownTag(player).remove(type.getKey());
		}
		// the client copy shows the time left
		if (player instanceof ServerPlayer serverPlayer) {
			// The type travels as its ordinal, so the enum order is part of the message. The
			// client gets the ticks left, not the end time.
			PacketHandler.sendToPlayer(new CMessagePlayerCapSyncCooldown(type.ordinal(), ticks), serverPlayer);
		}
	}

	/**
	 * Sends each cooldown to the player's client, as at login.
	 */
	public void syncCooldowns(ServerPlayer player) {
		for (CooldownType type : CooldownType.values()) {
			// Rewrites each cooldown from the current game time, so one that has ended is removed.
			setCooldown(player, type, getCooldown(player, type));
		}
	}

	private CompoundTag getCooldownTag(Player player) {
		return EntityHelper.getTombstoneTag(player);
	}
}
