// Stand-in for Minecraft's ServerPlayer: only the members this mod calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.LevelData;

import org.jetbrains.annotations.Nullable;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import java.util.Optional;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.damagesource.DamageSource;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private final ServerStatsCounter stats = new ServerStatsCounter();
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    /** What the player was told, in order; the host's chat window. */
    public final List<Component> receivedMessages = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile) {
        super(level, gameProfile);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public ServerStatsCounter getStats() {
        return stats;
    }

    public PlayerAdvancements getAdvancements() {
        return advancements;
    }

    public void awardStat(Identifier stat, int amount) {
        stats.increment(Stats.CUSTOM.get(stat), amount);
    }

    /**
     * The message is only stored, whereas Minecraft sends it to the player's client.
     */
    public void sendSystemMessage(Component message) {
        receivedMessages.add(message);
    }

    @Nullable
    private RespawnConfig respawnConfig;

    @Nullable
    public RespawnConfig getRespawnConfig() {
        return respawnConfig;
    }

    /**
     * The showMessage flag is ignored, so no spawn-set message is sent as Minecraft can.
     */
    public void setRespawnPosition(@Nullable RespawnConfig respawnConfig, boolean showMessage) {
        this.respawnConfig = respawnConfig;
    }

    public record RespawnConfig(LevelData.RespawnData respawnData, boolean forced) {
    }


    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();


    /** The host records where the player died. */
    @Override
    public void die(DamageSource source) {
        super.die(source);
        if (isRemoved()) {
            setLastDeathLocation(Optional.of(GlobalPos.of(level().dimension(), blockPosition())));
        }
    }


    /** What a respawn keeps: the respawn point, the last death location and (Forge) the PlayerPersisted part of the persistent data. */
    public void restoreFrom(ServerPlayer oldPlayer) {
        // Copies only these three things; Minecraft's restoreFrom takes a further flag and can
        // carry over more of the old player.
        setRespawnPosition(oldPlayer.getRespawnConfig(), false);
        setLastDeathLocation(oldPlayer.getLastDeathLocation());
        oldPlayer.getPersistentData().getCompound(PERSISTED_NBT_TAG).ifPresent(tag -> getPersistentData().put(PERSISTED_NBT_TAG, tag));
    }
}
