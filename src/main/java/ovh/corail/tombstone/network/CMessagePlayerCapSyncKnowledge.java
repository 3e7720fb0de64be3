/*
 * Clientbound message that carries the player's knowledge as one int and sets it on the local
 * player through PlayerKnowledgeHandler.
 */
package ovh.corail.tombstone.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import ovh.corail.tombstone.capability.PlayerKnowledgeHandler;
import ovh.corail.tombstone.helper.ProxyHelper;

/**
 * The knowledge of the player, for its client copy.
 */
public record CMessagePlayerCapSyncKnowledge(int knowledge) implements CustomPacketPayload {
    static final CustomPacketPayload.Type<CMessagePlayerCapSyncKnowledge> TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("tombstone", "player_cap_sync_knowledge"));
    /**
     * Encoded as a fixed four-byte int in the record's only component.
     */
    static final StreamCodec<ByteBuf, CMessagePlayerCapSyncKnowledge> STREAM_CODEC = StreamCodec.composite(ByteBufCodecs.INT, CMessagePlayerCapSyncKnowledge::knowledge, CMessagePlayerCapSyncKnowledge::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    static void handle(CMessagePlayerCapSyncKnowledge msg, IPayloadContext ctx) {
        // The value replaces the client's knowledge outright, and is dropped when no client player
        // exists yet.
        ctx.enqueueWork(() -> ProxyHelper.getClientPlayer().ifPresent(player -> PlayerKnowledgeHandler.setKnowledge(player, msg.knowledge)));
    }
}
