// Stand-in for Minecraft's ServerChunkCache: only the members this mod calls.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;

public final class ServerChunkCache {
    private final ChunkGenerator generator;

    public ServerChunkCache(ServerLevel level) {
        this.generator = new ChunkGenerator(level);
    }

    public ChunkGenerator getGenerator() {
        return this.generator;
    }
}
