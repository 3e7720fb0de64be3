// Stand-in for DataFixerUpper's Codec: only the members this mod calls.
package com.mojang.serialization;

import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;

// Values are built whole: the prefix given to encode is not merged into.
public interface Codec<A> {
    Codec<String> STRING = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(String input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(ops.createString(input));
        }

        @Override
        public <T> DataResult<Pair<String, T>> decode(DynamicOps<T> ops, T input) {
            // The pair's second part is the input itself, here and in the BOOL and number codecs;
            // DFU's primitive codecs put ops.empty() there as the unread rest.
            return ops.getStringValue(input).map(s -> Pair.of(s, input));
        }
    };
    Codec<Boolean> BOOL = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(Boolean input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(ops.createBoolean(input));
        }

        @Override
        public <T> DataResult<Pair<Boolean, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getBooleanValue(input).map(b -> Pair.of(b, input));
        }
    };
    Codec<Byte> BYTE = number(Number::byteValue, DynamicOps::createByte);
    Codec<Short> SHORT = number(Number::shortValue, DynamicOps::createShort);
    Codec<Integer> INT = number(Number::intValue, DynamicOps::createInt);
    Codec<Long> LONG = number(Number::longValue, DynamicOps::createLong);
    Codec<Float> FLOAT = number(Number::floatValue, DynamicOps::createFloat);
    Codec<Double> DOUBLE = number(Number::doubleValue, DynamicOps::createDouble);

    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return encode(input, ops, ops.empty());
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops, input).map(Pair::getFirst);
    }

    default MapCodec<A> fieldOf(String name) {
        final Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> out) {
                return self.encodeStart(ops, input).map(t -> {
                    out.put(name, t);
                    return out;
                });
            }

            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> in) {
                final T t = in.get(name);
                return t == null ? DataResult.error(() -> "No key " + name) : self.parse(ops, t);
            }
        };
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        final Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Map<String, T>> encode(Optional<A> input, DynamicOps<T> ops, Map<String, T> out) {
                return input.isEmpty() ? DataResult.success(out) : self.fieldOf(name).encode(input.get(), ops, out);
            }

            @Override
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> in) {
                final T t = in.get(name);
                return t == null ? DataResult.success(Optional.empty()) : self.parse(ops, t).map(Optional::of);
            }
        };
    }

    // the default is left out when encoding and given back when the key is absent
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue), a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }

    default Codec<List<A>> listOf() {
        return list(this);
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        final Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                return self.encode(from.apply(input), ops, prefix);
            }

            @Override
            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return self.decode(ops, input).map(p -> Pair.of(to.apply(p.getFirst()), p.getSecond()));
            }
        };
    }

    static <E> Codec<List<E>> list(Codec<E> element) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(List<E> input, DynamicOps<T> ops, T prefix) {
                DataResult<List<T>> out = DataResult.success(new ArrayList<>());
                for (E e : input) {
                    out = out.flatMap(l -> element.encodeStart(ops, e).map(t -> add(l, t)));
                }
                return out.map(l -> ops.createList(l.stream()));
            }

            @Override
            public <T> DataResult<Pair<List<E>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(s -> {
                    DataResult<List<E>> out = DataResult.success(new ArrayList<>());
                    for (T t : s.toList()) {
                        // The first element that fails ends decoding with its error alone; DFU's
                        // list codec keeps going and hands back the good elements as a partial
                        // result.
                        out = out.flatMap(l -> element.parse(ops, t).map(e -> add(l, e)));
                    }
                    return out;
                }).map(l -> Pair.of(l, input));
            }
        };
    }

    // decodes as the first codec, else as the second
    static <F, S> Codec<Either<F, S>> either(Codec<F> first, Codec<S> second) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(Either<F, S> input, DynamicOps<T> ops, T prefix) {
                return input.map(f -> first.encode(f, ops, prefix), s -> second.encode(s, ops, prefix));
            }

            @Override
            public <T> DataResult<Pair<Either<F, S>, T>> decode(DynamicOps<T> ops, T input) {
                final DataResult<Pair<Either<F, S>, T>> f = first.parse(ops, input).map(v -> Pair.of(Either.left(v), input));
                // If both codecs fail, only the second one's error comes back; DFU's either codec
                // puts both errors in its message.
                return f.result().isPresent() ? f : second.parse(ops, input).map(v -> Pair.of(Either.right(v), input));
            }
        };
    }

    private static <E> List<E> add(List<E> list, E element) {
        list.add(element);
        return list;
    }

    @SuppressWarnings("unchecked")
    private static <N extends Number> Codec<N> number(Function<Number, N> read, BiFunction<DynamicOps<Object>, N, Object> create) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(N input, DynamicOps<T> ops, T prefix) {
                return DataResult.success((T) create.apply((DynamicOps<Object>) ops, input));
            }

            @Override
            public <T> DataResult<Pair<N, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getNumberValue(input).map(n -> Pair.of(read.apply(n), input));
            }
        };
    }

    // a map with its type under typeKey; the type gives the codec of the other fields
    @SuppressWarnings("unchecked")
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        final MapCodec<A> key = fieldOf(typeKey);
        return new MapCodec<E>() {
            @Override
            public <T> DataResult<Map<String, T>> encode(E input, DynamicOps<T> ops, Map<String, T> out) {
                final A a = type.apply(input);
                return key.encode(a, ops, out).flatMap(m -> ((MapCodec<E>) codec.apply(a)).encode(input, ops, m));
            }

            @Override
            public <T> DataResult<E> decode(DynamicOps<T> ops, Map<String, T> in) {
                return key.decode(ops, in).flatMap(a -> ((MapCodec<E>) codec.apply(a)).decode(ops, in));
            }
        }.codec();
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(Map<K, V> input, DynamicOps<T> ops, T prefix) {
                DataResult<Map<T, T>> out = DataResult.success(new java.util.LinkedHashMap<>());
                for (Map.Entry<K, V> e : input.entrySet()) {
                    out = out.flatMap(m -> keyCodec.encodeStart(ops, e.getKey()).flatMap(k -> elementCodec.encodeStart(ops, e.getValue()).map(v -> {
                        m.put(k, v);
                        return m;
                    })));
                }
                return out.map(ops::createMap);
            }

            @Override
            public <T> DataResult<Pair<Map<K, V>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMapValues(input).flatMap(s -> {
                    DataResult<Map<K, V>> out = DataResult.success(new java.util.LinkedHashMap<>());
                    for (Pair<T, T> p : s.toList()) {
                        // As with lists, the first bad key or value stops the map here with no
                        // partial result, where DFU keeps the good entries as one.
                        out = out.flatMap(m -> keyCodec.parse(ops, p.getFirst()).flatMap(k -> elementCodec.parse(ops, p.getSecond()).map(v -> {
                            m.put(k, v);
                            return m;
                        })));
                    }
                    return out;
                }).map(m -> Pair.of(m, input));
            }
        };
    }
}
