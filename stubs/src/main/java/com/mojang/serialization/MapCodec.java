// Stand-in for DataFixerUpper's MapCodec: only the members this mod calls.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

// The fields of a map value, by name: a record codec joins several of them in one map.
public abstract class MapCodec<A> {
    public abstract <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> out);

    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> in);

    public static <A> MapCodec<A> unit(A value) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> out) {
                return DataResult.success(out);
            }

            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> in) {
                return DataResult.success(value);
            }
        };
    }

    public final <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    public final <B> MapCodec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        final MapCodec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Map<String, T>> encode(B input, DynamicOps<T> ops, Map<String, T> out) {
                return self.encode(from.apply(input), ops, out);
            }

            @Override
            public <T> DataResult<B> decode(DynamicOps<T> ops, Map<String, T> in) {
                return self.decode(ops, in).map(to);
            }
        };
    }

    public final Codec<A> codec() {
        final MapCodec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                // The prefix is dropped and a fresh map built; DFU's map codec writes its fields
                // into the prefix map instead.
                return self.encode(input, ops, new LinkedHashMap<>()).map(fields -> {
                    final Map<T, T> map = new LinkedHashMap<>();
                    fields.forEach((k, v) -> map.put(ops.createString(k), v));
                    return ops.createMap(map);
                });
            }

            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMapValues(input).flatMap(entries -> {
                    final Map<String, T> fields = new LinkedHashMap<>();
                    entries.forEach(p -> ops.getStringValue(p.getFirst()).result().ifPresent(k -> fields.put(k, p.getSecond())));
                    return self.decode(ops, fields);
                }).map(a -> Pair.of(a, input));
            }
        };
    }
}
