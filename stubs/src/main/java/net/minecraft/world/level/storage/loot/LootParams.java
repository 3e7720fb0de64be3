// Stand-in for Minecraft's LootParams: only the members this mod calls.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.context.ContextKey;
import net.minecraft.util.context.ContextKeySet;

public class LootParams {
    private final ServerLevel level;
    private final Map<ContextKey<?>, Object> params;

    private LootParams(ServerLevel level, Map<ContextKey<?>, Object> params) {
        this.level = level;
        this.params = params;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public static class Builder {
        private final ServerLevel level;
        private final Map<ContextKey<?>, Object> params = new HashMap<>();

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public <T> Builder withParameter(ContextKey<T> key, T value) {
            params.put(key, value);
            return this;
        }

        /**
         * Checks only for missing required keys; Minecraft also throws on parameters that the set
         * does not allow.
         */
        public LootParams create(ContextKeySet keySet) {
            for (ContextKey<?> key : keySet.required()) {
                if (!params.containsKey(key)) {
                    throw new IllegalArgumentException("Missing required parameter " + key);
                }
            }
            return new LootParams(level, params);
        }
    }

    @org.jetbrains.annotations.Nullable
    @SuppressWarnings("unchecked")
    public <T> T getOptionalParameter(ContextKey<T> key) {
        return (T) params.get(key);
    }
}
