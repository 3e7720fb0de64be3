/*
 * Serverbound message sent when a player combines items; the server fires the matching advancement
 * triggers for that player. The type is encoded as a single unsigned byte holding the enum's
 * ordinal, and decoding rejects any byte beyond the known constants.
 */
package ovh.corail.tombstone.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import ovh.corail.tombstone.registry.ModTriggers;

public record SMessageCombination(CombineType combineType) implements CustomPacketPayload {
	static final CustomPacketPayload.Type<SMessageCombination> TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("tombstone", "combination"));
	static final StreamCodec<FriendlyByteBuf, SMessageCombination> STREAM_CODEC = StreamCodec.ofMember(SMessageCombination::toBytes, SMessageCombination::fromBytes);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public enum CombineType {
		COMBINE_IN_INVENTORY,
		COLOR_SMOKE_BALL
	}

	/**
	 * An unknown type is a malformed message and fails the decoding.
	 */
	public static SMessageCombination fromBytes(FriendlyByteBuf buf) {
		// The mask reads the byte as 0 to 255, so a raw 0xFF becomes 255 rather than -1 and the
		// bounds check only has to test the upper end.
		final int id = buf.readByte() & 0xFF;
		// With two constants, 0 gives COMBINE_IN_INVENTORY, 1 gives COLOR_SMOKE_BALL, and any
		// other value from 2 to 255 throws.
		if (id >= CombineType.values().length) {
			throw new IllegalArgumentException("Unknown combine type " + id);
		}
		return new SMessageCombination(CombineType.values()[id]);
	}

	public static void toBytes(SMessageCombination msg, FriendlyByteBuf buf) {
		// writeByte keeps the low eight bits, so this encoding holds only while the enum has at
		// most 256 constants.
		buf.writeByte(msg.combineType.ordinal());
	}

	public static class Handler {
		static void handle(SMessageCombination msg, IPayloadContext ctx) {
			// The sending player is read from the context before the work is queued, so the task
			// uses that player.
			ServerPlayer player = (ServerPlayer) ctx.player();
			ctx.enqueueWork(() -> {
				// Each combination fires the generic trigger; coloring a smoke ball fires both the
				// generic one and its own.
				ModTriggers.combine_in_inventory.trigger(player);
				if (msg.combineType == CombineType.COLOR_SMOKE_BALL) {
					ModTriggers.color_smoke_ball.trigger(player);
				}
			});
		}
	}
}
