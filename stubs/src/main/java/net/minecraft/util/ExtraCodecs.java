// Stand-in for Minecraft's ExtraCodecs: only the members this mod calls.
package net.minecraft.util;

import com.google.gson.JsonElement;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public final class ExtraCodecs {
    /** A JSON value as it is (the stand-in's only ops are JSON's). */
    @SuppressWarnings("unchecked")
    public static final Codec<JsonElement> JSON = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(JsonElement input, DynamicOps<T> ops, T prefix) {
            return DataResult.success((T) input);
        }

        @Override
        public <T> DataResult<Pair<JsonElement, T>> decode(DynamicOps<T> ops, T input) {
            return DataResult.success(Pair.of((JsonElement) input, input));
        }
    };

    private ExtraCodecs() {
    }
}
