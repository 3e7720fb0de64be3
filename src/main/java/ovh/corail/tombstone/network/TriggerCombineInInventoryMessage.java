package ovh.corail.tombstone.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraftforge.network.NetworkEvent;

import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.registry.ModTriggers;

/**
 * Asks the server to fire the combine-in-inventory trigger for the sending player.
 */
public record TriggerCombineInInventoryMessage(CombineType combineType) {
	/**
	 * The ordinal is the wire value. Reordering these constants changes what older peers decode,
	 * and the single byte allows at most 256.
	 */
	public enum CombineType {
		GRAVE_KEY,
		BONE_NEEDLE,
		GRAVE_PLATE,
		GRAVE_DUST,
		VOODOO_POPPET
	}

	public static TriggerCombineInInventoryMessage fromBytes(FriendlyByteBuf buf) {
		return new TriggerCombineInInventoryMessage(CombineType.values()[Mth.m_14045_(buf.readByte() & 0xFF, 0, CombineType.values().length - 1)]);
	}

	public static void toBytes(TriggerCombineInInventoryMessage msg, FriendlyByteBuf buf) {
		buf.writeByte(msg.combineType.ordinal());
	}

	public static class Handler {
		static void handle(TriggerCombineInInventoryMessage msg, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context ctx = contextSupplier.get();
			if (Helper.isPacketToServer(ctx)) {
				ServerPlayer player = ctx.getSender();
				if (player != null) {
					// Work is queued instead of run inline, so the trigger fires on the main
					// server thread.
					ctx.enqueueWork(() -> ModTriggers.COMBINE_IN_INVENTORY.trigger(player));
				}
			}
			// The packet is marked handled even when it was ignored.
			ctx.setPacketHandled(true);
		}
	}
}
