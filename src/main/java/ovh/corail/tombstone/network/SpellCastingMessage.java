/*
 * Client-bound payload telling the client which entity is casting and with which colour. The codec
 * writes the entity id as a VarInt followed by the colour as a full int, and fromBytes reads them
 * back in that order. On receipt, the handler defers to the client main thread and looks the id up
 * in the client world, dropping it if the entity is missing or not living. It stores the colour in
 * the entity's spellcaster capability and, if that capability reports casting, starts coloured
 * particles that stop once casting ends.
 */
package ovh.corail.tombstone.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import ovh.corail.tombstone.capability.SpellCasterProvider;
import ovh.corail.tombstone.helper.ProxyHelper;

public record SpellCastingMessage(int entityId, int color) implements CustomPacketPayload {
    /**
     * Both sides identify this payload by the id tombstone:spell_casting.
     */
    static final CustomPacketPayload.Type<SpellCastingMessage> TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("tombstone", "spell_casting"));
    static final StreamCodec<FriendlyByteBuf, SpellCastingMessage> STREAM_CODEC = StreamCodec.ofMember(SpellCastingMessage::toBytes, SpellCastingMessage::fromBytes);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * The read order must mirror toBytes, or the colour would be read from the wrong bytes.
     */
    static SpellCastingMessage fromBytes(final FriendlyByteBuf buf) {
        return new SpellCastingMessage(buf.readVarInt(), buf.readInt());
    }

    static void toBytes(final SpellCastingMessage msg, final FriendlyByteBuf buf) {
        buf.writeVarInt(msg.entityId);
        buf.writeInt(msg.color);
    }

    public static class Handler {
        static void handle(final SpellCastingMessage msg, final IPayloadContext ctx) {
            // enqueueWork moves the lookup and capability changes onto the main thread instead of
            // the network thread.
            ctx.enqueueWork(() ->
                    ProxyHelper.getClientWorld().map(level -> level.getEntity(msg.entityId)).filter(LivingEntity.class::isInstance).map(LivingEntity.class::cast)
                            .ifPresent(caster -> caster.getCapability(SpellCasterProvider.SPELLCASTER_CAPABILITY).ifPresent(c -> {
                                // The colour is stored even when not casting, so a later cast on
                                // this entity can use it.
                                c.setCastingColor(msg.color);
                                if (c.isCasting()) {
                                    // The particle predicate polls the capability, so the effect
                                    // lasts exactly as long as isCasting stays true.
                                    ProxyHelper.produceParticleCasting(1.0, msg.color, caster, p -> !c.isCasting());
                                }
                            }))
            );
        }
    }
}
