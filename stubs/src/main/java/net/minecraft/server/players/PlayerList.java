// Stand-in for Minecraft's PlayerList: only the members this mod calls.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

public final class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /** Logs the player in: puts it in its level and the list, then Forge's login event. */
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        player.level().addFreshEntity(player);
        net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent.BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent(player));
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    @Nullable
    public ServerPlayer getPlayer(UUID uuid) {
        return players.stream().filter(p -> p.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    @Nullable
    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(p -> p.getGameProfile().name().equals(name)).findFirst().orElse(null);
    }
}
