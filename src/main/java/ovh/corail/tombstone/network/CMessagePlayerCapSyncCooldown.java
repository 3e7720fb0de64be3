/*
 * Clientbound message that sets how many ticks remain on one cooldown of the local player, naming
 * the cooldown by its position in CooldownHandler.CooldownType.
 */
package ovh.corail.tombstone.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import ovh.corail.tombstone.helper.CooldownHandler;
import ovh.corail.tombstone.helper.ProxyHelper;

/**
 * The ticks left of one cooldown of the player (by the type's ordinal), for its client copy.
 */
public record CMessagePlayerCapSyncCooldown(int cooldownType, int ticks) implements CustomPacketPayload {
    static final CustomPacketPayload.Type<CMessagePlayerCapSyncCooldown> TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("tombstone", "player_cap_sync_cooldown"));
    /**
     * Two four-byte ints, type first and then ticks, read back in the same order.
     */
    static final StreamCodec<ByteBuf, CMessagePlayerCapSyncCooldown> STREAM_CODEC = StreamCodec.ofMember((msg, buf) -> buf.writeInt(msg.cooldownType).writeInt(msg.ticks), buf -> new CMessagePlayerCapSyncCooldown(buf.readInt(), buf.readInt()));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    static void handle(CMessagePlayerCapSyncCooldown msg, IPayloadContext ctx) {
        // cooldownType is an index into CooldownType.values(), so both sides must list the enum
        // constants in the same order; for example, index 0 always means the first declared
        // constant.
        ctx.enqueueWork(() -> ProxyHelper.getClientPlayer().ifPresent(player -> CooldownHandler.INSTANCE.setCooldown(player, CooldownHandler.CooldownType.values()[msg.cooldownType], msg.ticks)));
    }
}
