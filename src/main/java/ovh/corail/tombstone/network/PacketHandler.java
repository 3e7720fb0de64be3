/*
 * Builds the mod's single payload channel and wraps its send methods for the rest of the code.
 * Each message type is bound to its type, stream codec and handler, marked clientbound or
 * serverbound, which is how received bytes get back to the right record and handler. Senders pass
 * any payload to one of the four static methods, which choose the audience: one player, the
 * server, the players tracking an entity, or those plus the entity itself.
 */
package ovh.corail.tombstone.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.PayloadChannel;

/**
 * The mod's one channel; each message is registered with the side that handles it.
 */
public final class PacketHandler {
    /**
     * Each line ties a payload type to its codec and handler; a message left out here has no codec
     * on this channel. SMessageCombination is the only serverbound message in this chain, while
     * the rest are handled on the client.
     */
    private static final PayloadChannel CHANNEL = PayloadChannel.named(Identifier.fromNamespaceAndPath("tombstone", "main"))
            .clientbound(CMessageLevelUp.TYPE, CMessageLevelUp.STREAM_CODEC, CMessageLevelUp::handle)
            .clientbound(CMessagePlayerCapSyncAlignment.TYPE, CMessagePlayerCapSyncAlignment.STREAM_CODEC, CMessagePlayerCapSyncAlignment::handle)
            .clientbound(CMessagePlayerCapSyncKnowledge.TYPE, CMessagePlayerCapSyncKnowledge.STREAM_CODEC, CMessagePlayerCapSyncKnowledge::handle)
            .clientbound(CMessagePlayerCapSyncCooldown.TYPE, CMessagePlayerCapSyncCooldown.STREAM_CODEC, CMessagePlayerCapSyncCooldown::handle)
            .clientbound(CMessagePlayerCapSetWatcherKnowledge.TYPE, CMessagePlayerCapSetWatcherKnowledge.STREAM_CODEC, CMessagePlayerCapSetWatcherKnowledge::handle)
            .clientbound(CMessageUpdateMagicScroll.TYPE, CMessageUpdateMagicScroll.STREAM_CODEC, CMessageUpdateMagicScroll::handle)
            .clientbound(SpellCastingMessage.TYPE, SpellCastingMessage.STREAM_CODEC, SpellCastingMessage.Handler::handle)
            .clientbound(SyncProtectionMessage.TYPE, SyncProtectionMessage.STREAM_CODEC, SyncProtectionMessage.Handler::handle)
            .clientbound(SyncServantMessage.TYPE, SyncServantMessage.STREAM_CODEC, SyncServantMessage.Handler::handle)
            .clientbound(CMessagePrayer.TYPE, CMessagePrayer.STREAM_CODEC, CMessagePrayer.Handler::handle)
            .clientbound(CMessageSmokeColumn.TYPE, CMessageSmokeColumn.STREAM_CODEC, CMessageSmokeColumn::handle)
            .serverbound(SMessageCombination.TYPE, SMessageCombination.STREAM_CODEC, SMessageCombination.Handler::handle)
            .clientbound(CMessageEffect.TYPE, CMessageEffect.STREAM_CODEC, CMessageEffect::handle);

    /**
     * Only static members are used, so no instance is ever made.
     */
    private PacketHandler() {
    }

    /**
     * Used for messages about one player, such as the capability syncs and level up.
     */
    public static void sendToPlayer(CustomPacketPayload message, ServerPlayer player) {
        CHANNEL.sendToPlayer(message, player);
    }

    public static void sendToServer(CustomPacketPayload message) {
        CHANNEL.sendToServer(message);
    }

    /**
     * For data every nearby client should see about an entity, such as effects or prayers on it.
     */
    public static void sendToAllTrackingPlayers(CustomPacketPayload message, Entity entity) {
        CHANNEL.sendToAllTracking(message, entity);
    }

    public static void sendToAllTrackingPlayersAndSelf(CustomPacketPayload message, Entity entity) {
        CHANNEL.sendToAllTrackingAndSelf(message, entity);
    }

    static {
        // Java runs static initializers in textual order, so CHANNEL already exists here; this
        // block adds the ritual flute messages, one clientbound result and two serverbound ones.
        CHANNEL.clientbound(CMessageRitualFluteValidationResult.TYPE, CMessageRitualFluteValidationResult.STREAM_CODEC, CMessageRitualFluteValidationResult::handle)
                .serverbound(SMessageRitualFlutePlayedNote.TYPE, SMessageRitualFlutePlayedNote.STREAM_CODEC, SMessageRitualFlutePlayedNote::handle)
                .serverbound(SMessageRitualFluteValidation.TYPE, SMessageRitualFluteValidation.STREAM_CODEC, SMessageRitualFluteValidation::handle);
    }
}
