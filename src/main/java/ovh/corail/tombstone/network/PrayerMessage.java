package ovh.corail.tombstone.network;

import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

import ovh.corail.tombstone.ModTombstone;
import ovh.corail.tombstone.helper.EffectHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.registry.ModEffects;
import ovh.corail.tombstone.registry.ModItems;

/**
 * Tells the client that a player is praying over an entity, for effect and particles.
 */
public record PrayerMessage(int entityId, UUID prayerUUID, int prayType, int leftTime) {

    static PrayerMessage fromBytes(final FriendlyByteBuf buf) {
        // Reads fields in the same order toBytes writes them; prayType travels as a short, so
        // values outside the short range do not survive.
        return new PrayerMessage(buf.m_130242_(), buf.m_130259_(), buf.readShort(), buf.readInt());
    }

    static void toBytes(final PrayerMessage msg, final FriendlyByteBuf buf) {
        buf.m_130130_(msg.entityId);
        buf.m_130077_(msg.prayerUUID);
        buf.writeShort(msg.prayType);
        buf.writeInt(msg.leftTime);
    }

    public static class Handler {
        static void handle(final PrayerMessage msg, final Supplier<NetworkEvent.Context> contextSupplier) {
            final NetworkEvent.Context ctx = contextSupplier.get();
            // Only client-bound packets are handled; any other direction is still marked handled
            // and ignored.
            if (Helper.isPacketToClient(ctx)) {
                ctx.enqueueWork(() -> {
                    final Level level = ModTombstone.PROXY.getClientWorld().orElse(null);
                    if (level != null) {
                        final Player prayer = level.m_46003_(msg.prayerUUID);
                        // Entity ids that are missing or not living give null, and the message is
                        // then dropped.
                        final LivingEntity target = Optional.ofNullable(level.m_6815_(msg.entityId)).filter(LivingEntity.class::isInstance).map(LivingEntity.class::cast).orElse(null);
                        if (prayer != null && target != null) {
                            final CompoundTag tag = target.getPersistentData();
                            // Only the first prayer on an entity counts; later ones are ignored
                            // while the "prayer" tag stays.
                            if (!tag.m_128403_("prayer")) {
                                tag.m_128362_("prayer", msg.prayerUUID);
                                EffectHelper.addEffect(target, ModEffects.prayer, msg.leftTime);
                                // Particles stop once the tag is gone, the prayer stops using an
                                // item, or the main hand no longer holds the ankh of pray.
                                ModTombstone.PROXY.producePray(target, msg.prayType, p -> !target.getPersistentData().m_128403_("prayer") || !prayer.m_6117_() || !prayer.m_21205_().m_150930_(ModItems.ankh_of_pray));
                            }
                        }
                    }
                });
            }
            // Marked handled whatever the direction, so the network layer takes no further action.
            ctx.setPacketHandled(true);
        }
    }
}
