// Stand-in for Minecraft's TagValueOutput: only the members this mod calls.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.util.ProblemReporter;
import org.jetbrains.annotations.Nullable;

// Writes into a CompoundTag; the registries are not needed by the in-memory codecs.
public class TagValueOutput implements ValueOutput {
    private final ProblemReporter problemReporter;
    private final CompoundTag output = new CompoundTag();

    private TagValueOutput(ProblemReporter problemReporter) {
        this.problemReporter = problemReporter;
    }

    public static TagValueOutput createWithContext(ProblemReporter problemReporter, HolderLookup.Provider registries) {
        return new TagValueOutput(problemReporter);
    }

    public CompoundTag buildResult() {
        return output;
    }

    @Override
    public void putBoolean(String key, boolean value) {
        output.putBoolean(key, value);
    }

    @Override
    public void putByte(String key, byte value) {
        output.putByte(key, value);
    }

    @Override
    public void putShort(String key, short value) {
        output.putShort(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        output.putInt(key, value);
    }

    @Override
    public void putLong(String key, long value) {
        output.putLong(key, value);
    }

    @Override
    public void putString(String key, String value) {
        output.putString(key, value);
    }

    @Override
    public <T> void store(String key, Codec<T> codec, T value) {
        codec.encodeStart(NbtOps.INSTANCE, value).resultOrPartial(e -> problemReporter.report(() -> key + ": " + e)).ifPresent(t -> output.put(key, t));
    }

    @Override
    public <T> void storeNullable(String key, Codec<T> codec, @Nullable T value) {
        if (value != null) {
            store(key, codec, value);
        }
    }

    @Override
    public <T> TypedOutputList<T> list(String key, Codec<T> codec) {
        final ListTag list = new ListTag();
        output.put(key, list);
        return value -> codec.encodeStart(NbtOps.INSTANCE, value).resultOrPartial(e -> problemReporter.report(() -> key + ": " + e)).ifPresent(list::add);
    }
}
