/*
 * Clientbound message that carries the player's whole watcher knowledge as a BitSet and hands it
 * to PlayerKnowledgeHandler for the local player's copy.
 */
package ovh.corail.tombstone.network;

import java.util.BitSet;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import ovh.corail.tombstone.capability.PlayerKnowledgeHandler;
import ovh.corail.tombstone.helper.ProxyHelper;

/**
 * The watcher knowledge the player unlocked, for its client copy.
 */
public record CMessagePlayerCapSetWatcherKnowledge(BitSet watcherKnowledge) implements CustomPacketPayload {
    static final CustomPacketPayload.Type<CMessagePlayerCapSetWatcherKnowledge> TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("tombstone", "player_cap_set_watcher_knowledge"));
    /**
     * writeBitSet and readBitSet carry the full set, so each message replaces the client's state
     * rather than adding one bit.
     */
    static final StreamCodec<FriendlyByteBuf, CMessagePlayerCapSetWatcherKnowledge> STREAM_CODEC = StreamCodec.ofMember((msg, buf) -> buf.writeBitSet(msg.watcherKnowledge), buf -> new CMessagePlayerCapSetWatcherKnowledge(buf.readBitSet()));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    static void handle(CMessagePlayerCapSetWatcherKnowledge msg, IPayloadContext ctx) {
        // Queued onto the client thread; with no client player present, the update is lost rather
        // than kept for later.
        ctx.enqueueWork(() -> ProxyHelper.getClientPlayer().ifPresent(player -> PlayerKnowledgeHandler.updateWatcherKnowledge(player, msg.watcherKnowledge)));
    }
}
