// Stand-in for Minecraft's CompoundTag: only the members this mod calls.
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import org.jetbrains.annotations.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

// Getters give empty (or the default) for a missing key or a tag of another kind.
public class CompoundTag implements Tag {
    /** Passes through NBT; other formats keep the SNBT text. */
    public static final Codec<CompoundTag> CODEC = new Codec<>() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encode(CompoundTag input, DynamicOps<T> ops, T prefix) {
            // Other formats get the SNBT text here, where Minecraft's codec converts the compound
            // into the format's own structure.
            return DataResult.success(ops == NbtOps.INSTANCE ? (T) input : ops.createString(input.toString()));
        }

        @Override
        public <T> DataResult<Pair<CompoundTag, T>> decode(DynamicOps<T> ops, T input) {
            // The same tag is returned, not a copy as Minecraft's codec gives, so changes to the
            // result change the input.
            if (input instanceof CompoundTag tag) {
                return DataResult.success(Pair.of(tag, input));
            }
            return ops.getStringValue(input).map(s -> Pair.of(TagParser.parseCompoundFully(s), input));
        }
    };
    final Map<String, Tag> tags = new LinkedHashMap<>();

    @Nullable
    public Tag put(String key, Tag tag) {
        return tags.put(key, tag);
    }

    @Nullable
    public Tag get(String key) {
        return tags.get(key);
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public void remove(String key) {
        tags.remove(key);
    }

    public void putBoolean(String key, boolean value) {
        putByte(key, (byte) (value ? 1 : 0));
    }

    public void putByte(String key, byte value) {
        put(key, new NumericTag(value));
    }

    public void putShort(String key, short value) {
        put(key, new NumericTag(value));
    }

    public void putInt(String key, int value) {
        put(key, new NumericTag(value));
    }

    public void putLong(String key, long value) {
        put(key, new NumericTag(value));
    }

    public void putString(String key, String value) {
        put(key, new StringTag(value));
    }

    public void putByteArray(String key, byte[] value) {
        put(key, new ByteArrayTag(value));
    }

    private Optional<Number> number(String key) {
        return get(key) instanceof NumericTag n ? Optional.of(n.value()) : Optional.empty();
    }

    public Optional<Integer> getInt(String key) {
        return number(key).map(Number::intValue);
    }

    public Optional<Long> getLong(String key) {
        return number(key).map(Number::longValue);
    }

    public Optional<String> getString(String key) {
        return get(key) instanceof StringTag s ? Optional.of(s.value()) : Optional.empty();
    }

    public Optional<CompoundTag> getCompound(String key) {
        return get(key) instanceof CompoundTag c ? Optional.of(c) : Optional.empty();
    }

    public java.util.Set<String> keySet() {
        return tags.keySet();
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    public Optional<byte[]> getByteArray(String key) {
        return get(key) instanceof ByteArrayTag a ? Optional.of(a.getAsByteArray()) : Optional.empty();
    }

    public boolean getBooleanOr(String key, boolean def) {
        return number(key).map(n -> n.byteValue() != 0).orElse(def);
    }

    public byte getByteOr(String key, byte def) {
        return number(key).map(Number::byteValue).orElse(def);
    }

    public short getShortOr(String key, short def) {
        return number(key).map(Number::shortValue).orElse(def);
    }

    public int getIntOr(String key, int def) {
        return getInt(key).orElse(def);
    }

    public long getLongOr(String key, long def) {
        return getLong(key).orElse(def);
    }

    public String getStringOr(String key, String def) {
        return getString(key).orElse(def);
    }

    public <T> void store(String key, Codec<T> codec, T value) {
        codec.encodeStart(NbtOps.INSTANCE, value).result().ifPresent(t -> put(key, t));
    }

    public <T> Optional<T> read(String key, Codec<T> codec) {
        final Tag tag = get(key);
        // A failed parse gives empty with nothing logged; Minecraft logs the error and can keep a
        // partial result.
        return tag == null ? Optional.empty() : codec.parse(NbtOps.INSTANCE, tag).result();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && tags.equals(c.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        tags.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k.matches("[A-Za-z0-9._+-]+") ? k : StringTag.quoteAndEscape(k)).append(':').append(v));
        return sb.append('}').toString();
    }
}
