// Stand-in for Minecraft's ServerLevel: only the members this mod calls.
package net.minecraft.server.level;

import com.mojang.datafixers.util.Pair;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.storage.LevelData;

import org.jetbrains.annotations.Nullable;
import java.util.UUID;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import java.util.ArrayList;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public List<ServerPlayer> players() {
        return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final StructureManager structureManager = new StructureManager();
    /** Where the level's biomes are, as put by a test or the example: the biome searches look through these. */
    public final Map<BlockPos, Holder<Biome>> biomes = new HashMap<>();
    /**
     * A fixed spawn at 0, 64, 0 in this dimension; Minecraft reads the respawn point from the
     * level's saved data.
     */
    private final LevelData.RespawnData respawnData = new LevelData.RespawnData(dimension(), new BlockPos(0, 64, 0));

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    public StructureManager structureManager() {
        return structureManager;
    }

    public LevelData.RespawnData getRespawnData() {
        return respawnData;
    }

    /** The nearest biome position that matches, within the radius (steps are not applied). */
    @Nullable
    public Pair<BlockPos, Holder<Biome>> findClosestBiome3d(Predicate<Holder<Biome>> predicate, BlockPos pos, int radius, int horizontalStep, int verticalStep) {
        return biomes.entrySet().stream()
                .filter(e -> predicate.test(e.getValue()) && Math.abs(e.getKey().getX() - pos.getX()) <= radius && Math.abs(e.getKey().getZ() - pos.getZ()) <= radius)
                .min(Comparator.comparingDouble(e -> e.getKey().distSqr(pos))).map(e -> Pair.of(e.getKey(), e.getValue())).orElse(null);
    }


    /**
     * Sends nothing and always returns 0, whereas Minecraft sends the particles to the level's
     * players and returns how many got them.
     */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        return 0;
    }


    @Nullable
    public Entity getEntity(UUID uuid) {
        return entities.stream().filter(e -> e.getUUID().equals(uuid)).findFirst().orElse(null);
    }


    /** The sounds played in the level, in order; the stand-in plays none. */
    public final List<PlayedSound> playedSounds = new ArrayList<>();


    /**
     * Only the sound and pitch are kept; the entity, position, source and volume are ignored.
     */
    @Override
    public void playSound(@Nullable Entity entity, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(new PlayedSound(sound, pitch));
    }


    public record PlayedSound(SoundEvent sound, float pitch) {
    }


    private final net.minecraft.world.entity.ai.village.poi.PoiManager poiManager = new net.minecraft.world.entity.ai.village.poi.PoiManager();

    public net.minecraft.world.entity.ai.village.poi.PoiManager getPoiManager() {
        return poiManager;
    }
}
