/*
 * Clientbound message carrying one world position as three doubles, after which the client draws a
 * smoke column there through ProxyHelper.
 */
package ovh.corail.tombstone.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import ovh.corail.tombstone.helper.ProxyHelper;

/**
 * Tells the clients to draw a column of smoke where a player vanished.
 */
public record CMessageSmokeColumn(Vec3 pos) implements CustomPacketPayload {
    static final CustomPacketPayload.Type<CMessageSmokeColumn> TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("tombstone", "smoke_column"));
    static final StreamCodec<FriendlyByteBuf, CMessageSmokeColumn> STREAM_CODEC = StreamCodec.ofMember(CMessageSmokeColumn::toBytes, CMessageSmokeColumn::fromBytes);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    static CMessageSmokeColumn fromBytes(final FriendlyByteBuf buf) {
        // The three doubles are read as x, y, z, matching the write order in toBytes; the full
        // double precision is kept, so the column sits exactly where the server put it.
        return new CMessageSmokeColumn(new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()));
    }

    static void toBytes(final CMessageSmokeColumn msg, final FriendlyByteBuf buf) {
        // 24 bytes in all, eight per axis.
        buf.writeDouble(msg.pos.x);
        buf.writeDouble(msg.pos.y);
        buf.writeDouble(msg.pos.z);
    }

    static void handle(final CMessageSmokeColumn msg, final IPayloadContext ctx) {
        // Queued onto the client thread because particles must be spawned there, not on the
        // network thread.
        ctx.enqueueWork(() -> ProxyHelper.produceSmokeColumn(msg.pos));
    }
}
