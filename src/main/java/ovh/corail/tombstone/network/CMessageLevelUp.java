/*
 * Clientbound message carrying one int, the perk points just gained; on receipt the client player
 * sees a chat line built from two lang keys and that number.
 */
package ovh.corail.tombstone.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.ProxyHelper;
import ovh.corail.tombstone.helper.StyleType;

/**
 * Tells the client how many perk points its player just earned.
 */
public record CMessageLevelUp(int earnedPerkPoints) implements CustomPacketPayload {
    static final CustomPacketPayload.Type<CMessageLevelUp> TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("tombstone", "level_up"));
    /**
     * ByteBufCodecs.INT writes a fixed four bytes, read back into the record's only component.
     */
    static final StreamCodec<ByteBuf, CMessageLevelUp> STREAM_CODEC = StreamCodec.composite(ByteBufCodecs.INT, CMessageLevelUp::earnedPerkPoints, CMessageLevelUp::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    static void handle(CMessageLevelUp msg, IPayloadContext ctx) {
        // Passing false puts the text in the chat rather than the action bar; if there is no
        // client player yet, the message is dropped.
        ctx.enqueueWork(() -> ProxyHelper.getClientPlayer().ifPresent(player -> player.displayClientMessage(LangKey.MESSAGE_INCREASE_OF.getText(StyleType.MESSAGE_SPECIAL, LangKey.MESSAGE_YOUR_PERK_POINTS.getText(), msg.earnedPerkPoints), false)));
    }
}
