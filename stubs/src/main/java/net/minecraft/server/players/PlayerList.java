// Stand-in for Minecraft's PlayerList: only the members this mod calls.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelData;
import net.minecraftforge.event.entity.player.PlayerEvent;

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

    /** After a death: a new player made from the old one, at its respawn point (else the overworld's), in its place. */
    public ServerPlayer respawn(ServerPlayer player) {
        final LevelData.RespawnData spawn = player.getRespawnConfig() != null ? player.getRespawnConfig().respawnData() : server.overworld().getRespawnData();
        final ServerPlayer newPlayer = new ServerPlayer(server, server.getLevel(spawn.dimension()), player.getGameProfile());
        newPlayer.restoreFrom(player);
        newPlayer.setId(player.getId());
        newPlayer.setPos(spawn.pos().getX() + 0.5D, spawn.pos().getY(), spawn.pos().getZ() + 0.5D);
        // wasDeath is always true here; Minecraft's respawn also serves leaving the End, where it
        // is false.
        PlayerEvent.Clone.BUS.post(new PlayerEvent.Clone(newPlayer, player, true));
        players.set(players.indexOf(player), newPlayer);
        newPlayer.level().addFreshEntity(newPlayer);
        PlayerEvent.PlayerRespawnEvent.BUS.post(new PlayerEvent.PlayerRespawnEvent(newPlayer, false));
        return newPlayer;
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
