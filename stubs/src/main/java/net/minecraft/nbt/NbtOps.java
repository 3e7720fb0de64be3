// Stand-in for Minecraft's NbtOps: only the members this mod calls.
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Map;
import java.util.stream.Stream;

public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {
    }

    // only given to codecs as a prefix, which they do not merge into
    @Override
    public Tag empty() {
        // An empty compound is returned here, whereas Minecraft's NbtOps gives the end tag as its
        // empty value.
        return new CompoundTag();
    }

    @Override
    public Tag createNumeric(Number value) {
        return new NumericTag(value);
    }

    @Override
    public Tag createString(String value) {
        return new StringTag(value);
    }

    @Override
    public Tag createBoolean(boolean value) {
        return new NumericTag((byte) (value ? 1 : 0));
    }

    @Override
    public Tag createList(Stream<Tag> values) {
        final ListTag list = new ListTag();
        values.forEach(list::add);
        return list;
    }

    @Override
    public Tag createMap(Map<Tag, Tag> map) {
        final CompoundTag tag = new CompoundTag();
        map.forEach((k, v) -> tag.put(((StringTag) k).value(), v));
        return tag;
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.value()) : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag s ? DataResult.success(s.value()) : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<Boolean> getBooleanValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.value().byteValue() != 0) : DataResult.error(() -> "Not a boolean: " + input);
    }

    @Override
    public DataResult<Stream<Tag>> getStream(Tag input) {
        return input instanceof ListTag l ? DataResult.success(l.stream()) : DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public DataResult<Stream<Pair<Tag, Tag>>> getMapValues(Tag input) {
        return input instanceof CompoundTag c ? DataResult.success(c.tags.entrySet().stream().map(e -> Pair.of(createString(e.getKey()), e.getValue()))) : DataResult.error(() -> "Not a map: " + input);
    }
}
