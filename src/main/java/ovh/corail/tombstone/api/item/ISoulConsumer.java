package ovh.corail.tombstone.api.item;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * An item that consumes the soul of a decorative grave to enchant itself.
 */
public interface ISoulConsumer {
	boolean isEnchanted(ItemStack stack);

	boolean canEnchant(Level level, BlockPos gravePos, Player player, ItemStack stack);

	/**
	 * On success, the result's soul strength is what the enchant used.
	 */
	ConsumeResult setEnchant(Level level, BlockPos gravePos, ServerPlayer player, ItemStack stack, int soulStrength);

	/**
	 * By default, the item is enchanted from the main hand.
	 */
	default boolean isUsingOffhandToEnchant() {
		return false;
	}

	/**
	 * The knowledge rewarded for a successful enchant.
	 */
	default int getKnowledge() {
		return 1;
	}

	/**
	 * By default, the item carries no corruption.
	 */
	default int getCorruptionLevel(ItemStack stack) {
		return 0;
	}

	/**
	 * Called while the player sneaks on a decorative grave holding this item; true when it acted.
	 */
	default boolean onSneakGrave(ServerLevel level, BlockPos gravePos, ServerPlayer player, ItemStack stack) {
		// By default, nothing happens, and the sneak is not handled.
		return false;
	}

	/**
	 * The outcome of an enchant, with the soul strength it used and the message for the player.
	 */
	record ConsumeResult(Result result, Component message, int soulStrength) {
		public enum Result {
			SUCCESS, FAIL;

			public boolean success() {
				return this == SUCCESS;
			}
		}

		public static ConsumeResult success(Component message, int soulStrength) {
			return new ConsumeResult(Result.SUCCESS, message, soulStrength);
		}

		/**
		 * A failure always carries a soul strength of 0.
		 */
		public static ConsumeResult fail(Component message) {
			return new ConsumeResult(Result.FAIL, message, 0);
		}

		public static ConsumeResult fail() {
			// A failure with an empty message.
			return fail(Component.literal(""));
		}
	}
}
