/*
 * Sends a whole played note sequence to the server and answers the sender with the outcome: notes
 * travel as a VarInt array, and handle asks RitualFluteHandler.validateSequence about them, then
 * sends its result back to that same player in a CMessageRitualFluteValidationResult.
 */
package ovh.corail.tombstone.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import ovh.corail.tombstone.helper.RitualFluteHandler;

public record SMessageRitualFluteValidation(int[] notes) implements CustomPacketPayload {
	/**
	 * ofMember expects an encoder taking the message first and the buffer second, which matches
	 * encode's parameter order.
	 */
	static final StreamCodec<RegistryFriendlyByteBuf, SMessageRitualFluteValidation> STREAM_CODEC = StreamCodec.ofMember(
		SMessageRitualFluteValidation::encode, SMessageRitualFluteValidation::decode
	);
	static final CustomPacketPayload.Type<SMessageRitualFluteValidation> TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("tombstone", "ritual_flute_validation"));

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	static SMessageRitualFluteValidation decode(RegistryFriendlyByteBuf buf) {
		return new SMessageRitualFluteValidation(buf.readVarIntArray());
	}

	static void encode(SMessageRitualFluteValidation msg, RegistryFriendlyByteBuf buf) {
		buf.writeVarIntArray(msg.notes);
	}

	static void handle(SMessageRitualFluteValidation msg, IPayloadContext ctx) {
		// The cast needs the context player to be a ServerPlayer, because both validation and the
		// reply use it.
		ServerPlayer serverPlayer = (ServerPlayer) ctx.player();
		PacketHandler.sendToPlayer(new CMessageRitualFluteValidationResult(RitualFluteHandler.validateSequence(serverPlayer, msg.notes)), serverPlayer);
	}
}
