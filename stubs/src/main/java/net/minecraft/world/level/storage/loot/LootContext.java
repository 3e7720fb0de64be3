// Stand-in for Minecraft's LootContext: only the members this mod calls.
package net.minecraft.world.level.storage.loot;

import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;

public class LootContext {
    private final LootParams params;

    private LootContext(LootParams params) {
        this.params = params;
    }

    public ServerLevel getLevel() {
        return params.getLevel();
    }

    public static class Builder {
        private final LootParams params;

        public Builder(LootParams params) {
            this.params = params;
        }

        /**
         * Ignores the sequence, which Minecraft uses to choose its random source; rolls here use
         * the level's random.
         */
        public LootContext create(Optional<Identifier> sequence) {
            return new LootContext(params);
        }
    }

    @org.jetbrains.annotations.Nullable
    public <T> T getOptionalParameter(net.minecraft.util.context.ContextKey<T> key) {
        return params.getOptionalParameter(key);
    }

    public net.minecraft.util.RandomSource getRandom() {
        return params.getLevel().getRandom();
    }
}
