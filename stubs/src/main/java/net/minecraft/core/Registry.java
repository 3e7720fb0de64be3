// Stand-in for Minecraft's Registry: only the members this mod calls.
package net.minecraft.core;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

import org.jetbrains.annotations.Nullable;

/** A registry keeps what was registered under its id, in registration order. */
public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceKey<T>, Holder.Reference<T>> byKey = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /**
     * Registration is accepted at any time, as this registry never freezes; Minecraft's built-in
     * registries refuse new entries once frozen.
     */
    public Holder.Reference<T> register(Identifier id, T value) {
        ResourceKey<T> resourceKey = ResourceKey.create(key, id);
        // Only the id is checked for duplicates; Minecraft also rejects a value registered twice,
        // while here the later id replaces the earlier one for getKey and wrapAsHolder.
        if (byKey.containsKey(resourceKey)) {
            throw new IllegalStateException("Duplicate registration " + resourceKey);
        }
        Holder.Reference<T> holder = new Holder.Reference<>(resourceKey, value);
        byKey.put(resourceKey, holder);
        byValue.put(value, holder);
        return holder;
    }

    public Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(byKey.get(ResourceKey.create(key, id)));
    }

    public Optional<Holder.Reference<T>> get(ResourceKey<T> resourceKey) {
        return Optional.ofNullable(byKey.get(resourceKey));
    }

    @Nullable
    public T getValue(Identifier id) {
        return get(id).map(Holder.Reference::value).orElse(null);
    }

    public Holder.Reference<T> getOrThrow(ResourceKey<T> resourceKey) {
        return get(resourceKey).orElseThrow(() -> new IllegalStateException("Missing key " + resourceKey));
    }

    @Nullable
    public Identifier getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.key().identifier();
    }

    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder != null ? holder : Holder.direct(value);
    }

    public boolean containsKey(Identifier id) {
        return get(id).isPresent();
    }

    public Set<Identifier> keySet() {
        return byKey.keySet().stream().map(ResourceKey::identifier).collect(java.util.stream.Collectors.toCollection(java.util.LinkedHashSet::new));
    }

    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        Map<ResourceKey<T>, T> map = new LinkedHashMap<>();
        byKey.forEach((k, h) -> map.put(k, h.value()));
        return map.entrySet();
    }

    public Stream<T> stream() {
        return byKey.values().stream().map(Holder.Reference::value);
    }

    public Stream<Holder.Reference<T>> listElements() {
        return byKey.values().stream();
    }

    private final Map<TagKey<T>, HolderSet.Named<T>> tags = new LinkedHashMap<>();

    public Optional<HolderSet.Named<T>> get(TagKey<T> tagKey) {
        return Optional.ofNullable(tags.get(tagKey));
    }

    /** Binds a tag to its values, as the host's data packs do. */
    public void bindTag(TagKey<T> tagKey, List<? extends Holder<T>> contents) {
        tags.put(tagKey, new HolderSet.Named<>(tagKey, List.copyOf(contents)));
    }

    public boolean isInTag(TagKey<T> tag, T value) {
        return get(tag).map(set -> set.stream().anyMatch(holder -> holder.value() == value)).orElse(false);
    }

    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, Identifier id, T value) {
        return registry.register(id, value);
    }


    public Stream<HolderSet.Named<T>> getTags() {
        return tags.values().stream();
    }


    public HolderSet.Named<T> getOrThrow(TagKey<T> tagKey) {
        return get(tagKey).orElseThrow(() -> new IllegalStateException("Missing tag " + tagKey));
    }

    // a value by its id; an unknown id or value is an error
    public com.mojang.serialization.Codec<T> byNameCodec() {
        return new com.mojang.serialization.Codec<>() {
            @Override
            public <U> com.mojang.serialization.DataResult<U> encode(T input, com.mojang.serialization.DynamicOps<U> ops, U prefix) {
                final Identifier id = getKey(input);
                return id == null ? com.mojang.serialization.DataResult.error(() -> "Unknown " + input) : Identifier.CODEC.encode(id, ops, prefix);
            }

            @Override
            public <U> com.mojang.serialization.DataResult<com.mojang.datafixers.util.Pair<T, U>> decode(com.mojang.serialization.DynamicOps<U> ops, U input) {
                return Identifier.CODEC.parse(ops, input).flatMap(id -> containsKey(id) ? com.mojang.serialization.DataResult.success(com.mojang.datafixers.util.Pair.of(getValue(id), input)) : com.mojang.serialization.DataResult.error(() -> "Unknown " + id));
            }
        };
    }
}
