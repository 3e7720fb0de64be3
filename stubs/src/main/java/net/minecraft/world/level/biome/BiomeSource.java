// Stand-in for Minecraft's BiomeSource: only the members this mod calls.
package net.minecraft.world.level.biome;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;

/** The biomes of a level: those it holds. */
public final class BiomeSource {
    private final ServerLevel level;

    public BiomeSource(ServerLevel level) {
        this.level = level;
    }

    public Set<Holder<Biome>> possibleBiomes() {
        return Set.copyOf(this.level.biomes.values());
    }
}
