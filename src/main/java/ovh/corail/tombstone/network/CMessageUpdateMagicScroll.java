/*
 * Defines a network payload that carries one short amplifier value and, on receipt, hands it to
 * ConfigTombstone.updateMagicScrollTab. The codec serializes that single field, and type() binds
 * the payload to the tombstone:update_magic_scroll identifier.
 */
package ovh.corail.tombstone.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import ovh.corail.tombstone.config.ConfigTombstone;

public record CMessageUpdateMagicScroll(short amplifier) implements CustomPacketPayload {
    static final CustomPacketPayload.Type<CMessageUpdateMagicScroll> TYPE = new Type<>(Identifier.fromNamespaceAndPath("tombstone", "update_magic_scroll"));
    /**
     * Writes the amplifier as a two-byte short and rebuilds the record through its canonical
     * constructor, so sender and receiver must share this one-field layout.
     */
    static final StreamCodec<ByteBuf, CMessageUpdateMagicScroll> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.SHORT, CMessageUpdateMagicScroll::amplifier,
            CMessageUpdateMagicScroll::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    static void handle(CMessageUpdateMagicScroll msg, IPayloadContext ctx) {
        // The amplifier is passed on unchanged, and the context argument goes unused.
        ConfigTombstone.updateMagicScrollTab(msg.amplifier);
    }
}
