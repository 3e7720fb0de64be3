/*
 * Carries one flute note from a player to the server: the codec packs the note into a single byte,
 * and handle passes the decoded value, with the sending player, to RitualFluteHandler.playNote.
 */
package ovh.corail.tombstone.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import ovh.corail.tombstone.helper.RitualFluteHandler;

public record SMessageRitualFlutePlayedNote(int note) implements CustomPacketPayload {
	static final CustomPacketPayload.Type<SMessageRitualFlutePlayedNote> TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("tombstone", "ritual_flute_played_note"));
	static final StreamCodec<RegistryFriendlyByteBuf, SMessageRitualFlutePlayedNote> STREAM_CODEC = StreamCodec.composite(
		ByteBufCodecs.BYTE, msg -> (byte) (msg.note() & 0xFF),
		note -> new SMessageRitualFlutePlayedNote(note.byteValue())
	);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	static void handle(SMessageRitualFlutePlayedNote msg, IPayloadContext ctx) {
		// The cast needs the context player to be a ServerPlayer.
		ServerPlayer serverPlayer = (ServerPlayer) ctx.player();
		RitualFluteHandler.playNote(serverPlayer, msg.note);
	}
}
