/*
 * Clientbound message that carries the player's alignment as one int and sets it on the local
 * player through PlayerAlignmentHandler.
 */
package ovh.corail.tombstone.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import ovh.corail.tombstone.capability.PlayerAlignmentHandler;
import ovh.corail.tombstone.helper.ProxyHelper;

/**
 * The alignment value of the player, for its client copy.
 */
public record CMessagePlayerCapSyncAlignment(int alignment) implements CustomPacketPayload {
    static final CustomPacketPayload.Type<CMessagePlayerCapSyncAlignment> TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("tombstone", "player_cap_sync_alignment"));
    /**
     * A fixed four-byte int, so the full int range, including negatives, round-trips unchanged.
     */
    static final StreamCodec<ByteBuf, CMessagePlayerCapSyncAlignment> STREAM_CODEC = StreamCodec.composite(ByteBufCodecs.INT, CMessagePlayerCapSyncAlignment::alignment, CMessagePlayerCapSyncAlignment::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    static void handle(CMessagePlayerCapSyncAlignment msg, IPayloadContext ctx) {
        // The value is set outright, not added, so the latest message wins; it is dropped when no
        // client player exists.
        ctx.enqueueWork(() -> ProxyHelper.getClientPlayer().ifPresent(player -> PlayerAlignmentHandler.setAlignment(player, msg.alignment)));
    }
}
