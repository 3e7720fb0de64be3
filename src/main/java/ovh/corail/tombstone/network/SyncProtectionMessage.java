package ovh.corail.tombstone.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;

import ovh.corail.tombstone.ModTombstone;
import ovh.corail.tombstone.capability.ProtectedEntityProvider;
import ovh.corail.tombstone.helper.Helper;

/**
 * Syncs a living entity's protected state to clients.
 */
public record SyncProtectionMessage(int entityId, boolean active) {

    static SyncProtectionMessage fromBytes(final FriendlyByteBuf buf) {
        return new SyncProtectionMessage(buf.m_130242_(), buf.readBoolean());
    }

    static void toBytes(final SyncProtectionMessage msg, final FriendlyByteBuf buf) {
        buf.m_130130_(msg.entityId);
        buf.writeBoolean(msg.active);
    }

    public static class Handler {
        static void handle(final SyncProtectionMessage msg, final Supplier<NetworkEvent.Context> contextSupplier) {
            final NetworkEvent.Context ctx = contextSupplier.get();
            if (Helper.isPacketToClient(ctx)) {
                ctx.enqueueWork(() ->
                        ModTombstone.PROXY.getClientWorld().map(level -> level.m_6815_(msg.entityId)).filter(LivingEntity.class::isInstance).map(LivingEntity.class::cast)
                                .ifPresent(entity -> entity.getCapability(ProtectedEntityProvider.PROTECTED_ENTITY_CAPABILITY).ifPresent(cap -> cap.apply(entity, msg.active)))
                );
            }
            ctx.setPacketHandled(true);
        }
    }
}
