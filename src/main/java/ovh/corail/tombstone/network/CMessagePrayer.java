package ovh.corail.tombstone.network;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import ovh.corail.tombstone.helper.EffectHelper;
import ovh.corail.tombstone.helper.NBTHelper;
import ovh.corail.tombstone.helper.ProxyHelper;
import ovh.corail.tombstone.registry.ModEffects;
import ovh.corail.tombstone.registry.ModItems;

/**
 * Clientbound message that starts a prayer on a living entity in the client world. It carries the
 * target's entity id, the praying player's UUID, a pray type and a remaining time. On receipt the
 * handler marks the target with the prayer's UUID in its persistent data, gives it the prayer
 * effect for the remaining time, and starts the pray visuals, which run until the mark, the item
 * use or the ankh in the main hand is gone.
 */
public record CMessagePrayer(int entityId, UUID prayerUUID, int prayType, int leftTime) implements CustomPacketPayload {
    static final CustomPacketPayload.Type<CMessagePrayer> TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("tombstone", "prayer"));
    static final StreamCodec<FriendlyByteBuf, CMessagePrayer> STREAM_CODEC = StreamCodec.ofMember(CMessagePrayer::toBytes, CMessagePrayer::fromBytes);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    static CMessagePrayer fromBytes(final FriendlyByteBuf buf) {
        // The reads mirror toBytes: varint id, 16-byte UUID, 16-bit short, four-byte int; prayType
        // comes back from the short, so only values from -32768 to 32767 survive unchanged.
        return new CMessagePrayer(buf.readVarInt(), buf.readUUID(), buf.readShort(), buf.readInt());
    }

    static void toBytes(final CMessagePrayer msg, final FriendlyByteBuf buf) {
        buf.writeVarInt(msg.entityId);
        buf.writeUUID(msg.prayerUUID);
        buf.writeShort(msg.prayType);
        buf.writeInt(msg.leftTime);
    }

    public static class Handler {
        static void handle(final CMessagePrayer msg, final IPayloadContext ctx) {
            ctx.enqueueWork(() -> {
                // Nothing happens when no client world is loaded.
                final Level level = ProxyHelper.getClientWorld().orElse(null);
                if (level != null) {
                    final Player prayer = level.getPlayerByUUID(msg.prayerUUID);
                    final LivingEntity target = Optional.ofNullable(level.getEntity(msg.entityId)).filter(LivingEntity.class::isInstance).map(LivingEntity.class::cast).orElse(null);
                    // Both the praying player and the target must be loaded on this client;
                    // otherwise the message is ignored.
                    if (prayer != null && target != null) {
                        final CompoundTag tag = target.getPersistentData();
                        // The "prayer" key guards against duplicates: a target already marked
                        // keeps its current prayer, and a second message neither resets the effect
                        // nor starts another visual.
                        if (!tag.contains("prayer")) {
                            NBTHelper.setUUID(tag, "prayer", msg.prayerUUID);
                            // leftTime becomes the effect's duration, so the effect ends when the
                            // server-side prayer would.
                            EffectHelper.addEffect(target, ModEffects.prayer, msg.leftTime);
                            // The predicate rereads the target's data on each check and turns true
                            // once the mark is gone, the praying player stops using an item, or
                            // the main hand no longer holds the ankh of prayer.
                            ProxyHelper.producePray(target, msg.prayType, p -> !target.getPersistentData().contains("prayer") || !prayer.isUsingItem() || !prayer.getMainHandItem().is(ModItems.ankh_of_prayer));
                        }
                    }
                }
            });
        }
    }
}
