/*
 * Clientbound message that copies one mob effect instance onto an entity in the client world. The
 * record is written as a varint entity id, the effect's registry id, the duration and the
 * amplifier, then rebuilt in that order on receipt. Its handler adds the effect to the matching
 * living entity on the client thread.
 */
package ovh.corail.tombstone.network;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import ovh.corail.tombstone.helper.ProxyHelper;

/**
 * Gives the clients an effect that the server added to an entity, so that its client part shows.
 */
public record CMessageEffect(int entityId, MobEffectInstance effect) implements CustomPacketPayload {
    static final CustomPacketPayload.Type<CMessageEffect> TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("tombstone", "effect"));
    static final StreamCodec<FriendlyByteBuf, CMessageEffect> STREAM_CODEC = StreamCodec.ofMember(CMessageEffect::toBytes, CMessageEffect::fromBytes);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    static CMessageEffect fromBytes(final FriendlyByteBuf buf) {
        // Java evaluates the arguments left to right, so the reads follow the write order: varint
        // id, effect id, int duration, varint amplifier. An effect id that the client's registry
        // lacks throws from orElseThrow, and the packet fails to decode.
        return new CMessageEffect(buf.readVarInt(), new MobEffectInstance(BuiltInRegistries.MOB_EFFECT.get(buf.readIdentifier()).orElseThrow(), buf.readInt(), buf.readVarInt()));
    }

    static void toBytes(final CMessageEffect msg, final FriendlyByteBuf buf) {
        buf.writeVarInt(msg.entityId);
        // Only the effect id, duration and amplifier are written; no other property of the
        // instance is sent.
        buf.writeIdentifier(BuiltInRegistries.MOB_EFFECT.getKey(msg.effect.getEffect().value()));
        buf.writeInt(msg.effect.getDuration());
        buf.writeVarInt(msg.effect.getAmplifier());
    }

    static void handle(final CMessageEffect msg, final IPayloadContext ctx) {
        // The work runs on the client's main thread. An entity id that isn't loaded, or that
        // belongs to a non-living entity, is skipped without error.
        ctx.enqueueWork(() -> ProxyHelper.getClientWorld().map(level -> level.getEntity(msg.entityId)).filter(LivingEntity.class::isInstance).ifPresent(entity -> ((LivingEntity) entity).addEffect(msg.effect)));
    }
}
