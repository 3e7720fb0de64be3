/*
 * Client-bound payload that tells the client which owner UUID a servant entity has. It is encoded
 * as a VarInt entity id followed by the UUID as two longs, and decoded in that order. The handler
 * defers to the client main thread, resolves the id in the client world, and sets the owner on the
 * servant capability. Unlike the other sync messages, it does not require a living entity.
 */
package ovh.corail.tombstone.network;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import ovh.corail.tombstone.capability.ServantEntityProvider;
import ovh.corail.tombstone.helper.ProxyHelper;

public record SyncServantMessage(int entityId, UUID uuid) implements CustomPacketPayload {
    /**
     * Both sides identify this payload by the id tombstone:sync_servant.
     */
    static final CustomPacketPayload.Type<SyncServantMessage> TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("tombstone", "sync_servant"));
    static final StreamCodec<FriendlyByteBuf, SyncServantMessage> STREAM_CODEC = StreamCodec.ofMember(SyncServantMessage::toBytes, SyncServantMessage::fromBytes);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    static SyncServantMessage fromBytes(final FriendlyByteBuf buf) {
        // The read order must mirror toBytes, since the UUID takes the 16 bytes after the id.
        return new SyncServantMessage(buf.readVarInt(), buf.readUUID());
    }

    static void toBytes(final SyncServantMessage msg, final FriendlyByteBuf buf) {
        buf.writeVarInt(msg.entityId);
        buf.writeUUID(msg.uuid);
    }

    public static class Handler {
        static void handle(final SyncServantMessage msg, final IPayloadContext ctx) {
            // Entities that are missing or lack the servant capability are skipped without error.
            ctx.enqueueWork(() ->
                    ProxyHelper.getClientWorld().map(level -> level.getEntity(msg.entityId)).ifPresent(entity -> entity.getCapability(ServantEntityProvider.SERVANT_ENTITY_CAPABILITY).ifPresent(cap -> cap.setOwnerId(msg.uuid)))
            );
        }
    }
}
