/*
 * Client-bound payload that syncs whether an entity's protection is active. It is encoded as the
 * entity id (VarInt) followed by one boolean, and decoded in the same order. The handler defers to
 * the client main thread and resolves the id in the client world. It then passes the flag to the
 * protected-entity capability's apply method. Ids that resolve to nothing, to a non-living entity,
 * or to an entity without that capability are silently ignored.
 */
package ovh.corail.tombstone.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import ovh.corail.tombstone.capability.ProtectedEntityProvider;
import ovh.corail.tombstone.helper.ProxyHelper;

public record SyncProtectionMessage(int entityId, boolean active) implements CustomPacketPayload {
    /**
     * Both sides identify this payload by the id tombstone:sync_protection.
     */
    static final CustomPacketPayload.Type<SyncProtectionMessage> TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("tombstone", "sync_protection"));
    static final StreamCodec<FriendlyByteBuf, SyncProtectionMessage> STREAM_CODEC = StreamCodec.ofMember(SyncProtectionMessage::toBytes, SyncProtectionMessage::fromBytes);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    static SyncProtectionMessage fromBytes(final FriendlyByteBuf buf) {
        // The read order must match toBytes: id first, then the flag.
        return new SyncProtectionMessage(buf.readVarInt(), buf.readBoolean());
    }

    static void toBytes(final SyncProtectionMessage msg, final FriendlyByteBuf buf) {
        buf.writeVarInt(msg.entityId);
        buf.writeBoolean(msg.active);
    }

    public static class Handler {
        static void handle(final SyncProtectionMessage msg, final IPayloadContext ctx) {
            // Work is queued onto the client main thread because the world and entity state are
            // not touched from the network thread.
            ctx.enqueueWork(() ->
                    ProxyHelper.getClientWorld().map(level -> level.getEntity(msg.entityId)).filter(LivingEntity.class::isInstance).map(LivingEntity.class::cast)
                            .ifPresent(entity -> entity.getCapability(ProtectedEntityProvider.PROTECTED_ENTITY_CAPABILITY).ifPresent(cap -> cap.apply(entity, msg.active)))
            );
        }
    }
}
