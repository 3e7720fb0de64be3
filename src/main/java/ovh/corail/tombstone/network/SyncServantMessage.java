package ovh.corail.tombstone.network;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import ovh.corail.tombstone.ModTombstone;
import ovh.corail.tombstone.capability.ServantEntityProvider;
import ovh.corail.tombstone.helper.Helper;

/**
 * Syncs the owner UUID of a servant entity to clients.
 */
public record SyncServantMessage(int entityId, UUID uuid) {

    static SyncServantMessage fromBytes(final FriendlyByteBuf buf) {
        // A var-int id then a UUID, matching the write order in toBytes.
        return new SyncServantMessage(buf.m_130242_(), buf.m_130259_());
    }

    static void toBytes(final SyncServantMessage msg, final FriendlyByteBuf buf) {
        buf.m_130130_(msg.entityId);
        buf.m_130077_(msg.uuid);
    }

    public static class Handler {
        static void handle(final SyncServantMessage msg, final Supplier<NetworkEvent.Context> contextSupplier) {
            final NetworkEvent.Context ctx = contextSupplier.get();
            if (Helper.isPacketToClient(ctx)) {
                ctx.enqueueWork(() ->
                        ModTombstone.PROXY.getClientWorld().map(level -> level.m_6815_(msg.entityId)).ifPresent(entity -> entity.getCapability(ServantEntityProvider.SERVANT_ENTITY_CAPABILITY).ifPresent(cap -> cap.setOwnerId(msg.uuid)))
                );
            }
            ctx.setPacketHandled(true);
        }
    }
}
