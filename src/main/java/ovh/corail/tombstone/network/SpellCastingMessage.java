package ovh.corail.tombstone.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;

import ovh.corail.tombstone.ModTombstone;
import ovh.corail.tombstone.capability.SpellCasterProvider;
import ovh.corail.tombstone.helper.Helper;

/**
 * Syncs a caster's spell colour to clients and starts particles when a cast is underway.
 */
public record SpellCastingMessage(int entityId, int color) {

    static SpellCastingMessage fromBytes(final FriendlyByteBuf buf) {
        // The entity id is read as a var-int and the colour as a full int, matching toBytes.
        return new SpellCastingMessage(buf.m_130242_(), buf.readInt());
    }

    static void toBytes(final SpellCastingMessage msg, final FriendlyByteBuf buf) {
        buf.m_130130_(msg.entityId);
        buf.writeInt(msg.color);
    }

    public static class Handler {
        static void handle(final SpellCastingMessage msg, final Supplier<NetworkEvent.Context> contextSupplier) {
            final NetworkEvent.Context ctx = contextSupplier.get();
            if (Helper.isPacketToClient(ctx)) {
                // Entity lookup and capability access run on the client main thread; a missing
                // entity or capability does nothing.
                ctx.enqueueWork(() ->
                        ModTombstone.PROXY.getClientWorld().map(level -> level.m_6815_(msg.entityId)).filter(LivingEntity.class::isInstance).map(LivingEntity.class::cast)
                                .ifPresent(caster -> caster.getCapability(SpellCasterProvider.SPELLCASTER_CAPABILITY).ifPresent(c -> {
                                    // The colour is stored even when not casting, so a later cast
                                    // uses it.
                                    c.setCastingColor(msg.color);
                                    if (c.isCasting()) {
                                        // Particles run until the capability reports casting has
                                        // ended.
                                        ModTombstone.PROXY.produceParticleCasting(1.0, msg.color, caster, p -> !c.isCasting());
                                    }
                                }))
                );
            }
            ctx.setPacketHandled(true);
        }
    }
}
