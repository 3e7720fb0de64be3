// Stand-in for the host's payload channel: only the members this mod calls.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import org.jetbrains.annotations.Nullable;

// One client and one server in the same process: a sent payload is encoded into a real buffer,
// decoded and handed at once to the handler of the other side.
public final class PayloadChannel {
    @Nullable
    private static Supplier<? extends Player> clientPlayer;
    @Nullable
    private static Supplier<? extends ServerPlayer> serverPlayer;
    private final Identifier name;
    private final Map<CustomPacketPayload.Type<?>, Entry<?>> entries = new HashMap<>();

    private PayloadChannel(Identifier name) {
        this.name = name;
    }

    public static PayloadChannel named(Identifier name) {
        return new PayloadChannel(name);
    }

    // set by the client: the player of the client's level; without it clientbound payloads are dropped
    public static void setClientPlayer(@Nullable Supplier<? extends Player> player) {
        clientPlayer = player;
    }

    // set by the host: the server's player of the client's connection, the sender of serverbound payloads
    public static void setServerPlayer(@Nullable Supplier<? extends ServerPlayer> player) {
        serverPlayer = player;
    }

    public <T extends CustomPacketPayload> PayloadChannel clientbound(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        return register(type, new Entry<>(true, codec, handler));
    }

    public <T extends CustomPacketPayload> PayloadChannel serverbound(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        return register(type, new Entry<>(false, codec, handler));
    }

    /**
     * Only the one client player can receive; a payload for any other player is dropped without
     * error.
     */
    public void sendToPlayer(CustomPacketPayload payload, ServerPlayer player) {
        final Entry<?> entry = entry(payload, true);
        final Player client = client();
        if (client != null && client.getUUID().equals(player.getUUID())) {
            deliver(entry, payload, client);
        }
    }

    // tracking is plain: the client is reached when its player is in the entity's dimension
    public void sendToAllTracking(CustomPacketPayload payload, Entity entity) {
        final Entry<?> entry = entry(payload, true);
        final Player client = client();
        if (client != null && !client.getUUID().equals(entity.getUUID()) && client.level().dimension().equals(entity.level().dimension())) {
            deliver(entry, payload, client);
        }
    }

    public void sendToAllTrackingAndSelf(CustomPacketPayload payload, Entity entity) {
        final Entry<?> entry = entry(payload, true);
        final Player client = client();
        if (client != null && (client.getUUID().equals(entity.getUUID()) || client.level().dimension().equals(entity.level().dimension()))) {
            deliver(entry, payload, client);
        }
    }

    // the sender is the host's server player; without one the payload is dropped
    public void sendToServer(CustomPacketPayload payload) {
        final Entry<?> entry = entry(payload, false);
        final ServerPlayer sender = serverPlayer == null ? null : serverPlayer.get();
        if (sender != null) {
            deliver(entry, payload, sender);
        }
    }

    private <T extends CustomPacketPayload> PayloadChannel register(CustomPacketPayload.Type<T> type, Entry<T> entry) {
        if (entries.putIfAbsent(type, entry) != null) {
            throw new IllegalStateException("Payload " + type.id() + " registered twice on " + name);
        }
        return this;
    }

    private Entry<?> entry(CustomPacketPayload payload, boolean toClient) {
        final Entry<?> entry = entries.get(payload.type());
        if (entry == null || entry.toClient != toClient) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered " + (toClient ? "clientbound" : "serverbound") + " on " + name);
        }
        return entry;
    }

    @Nullable
    private static Player client() {
        return clientPlayer == null ? null : clientPlayer.get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(Entry<T> entry, CustomPacketPayload payload, Player receiver) {
        // The handler runs inside the send call on the sender's thread, with a context whose
        // player is the receiver, whereas a real connection delivers later on the receiving side.
        final RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        try {
            entry.codec.encode(buf, (T) payload);
            final T received = entry.codec.decode(buf);
            if (buf.isReadable()) {
                throw new IllegalStateException("Payload " + payload.type().id() + " left " + buf.readableBytes() + " bytes unread");
            }
            entry.handler.accept(Objects.requireNonNull(received), () -> receiver);
        } finally {
            buf.release();
        }
    }

    private record Entry<T extends CustomPacketPayload>(boolean toClient, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
    }
}
