// Stand-in for Minecraft's LevelChunk: only the members this mod calls (the target of LevelChunkMixin, not woven here).
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.Level;

public class LevelChunk {
    private final Level level;

    public LevelChunk(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }
}
