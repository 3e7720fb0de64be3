// Stand-in for Minecraft's TagValueInput: only the members this mod calls.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.util.ProblemReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

// Reads from a CompoundTag; values that fail to decode are reported and read as absent.
public class TagValueInput implements ValueInput {
    private final ProblemReporter problemReporter;
    private final CompoundTag input;

    private TagValueInput(ProblemReporter problemReporter, CompoundTag input) {
        this.problemReporter = problemReporter;
        this.input = input;
    }

    /**
     * Ignores the registries and decodes with plain NbtOps; Minecraft decodes through a
     * serialization context built from them.
     */
    public static ValueInput create(ProblemReporter problemReporter, HolderLookup.Provider registries, CompoundTag input) {
        return new TagValueInput(problemReporter, input);
    }

    @Override
    public boolean getBooleanOr(String key, boolean def) {
        return input.getBooleanOr(key, def);
    }

    @Override
    public byte getByteOr(String key, byte def) {
        return input.getByteOr(key, def);
    }

    @Override
    public short getShortOr(String key, short def) {
        return input.getShortOr(key, def);
    }

    @Override
    public int getIntOr(String key, int def) {
        return input.getIntOr(key, def);
    }

    @Override
    public long getLongOr(String key, long def) {
        return input.getLongOr(key, def);
    }

    @Override
    public Optional<Integer> getInt(String key) {
        return input.getInt(key);
    }

    @Override
    public Optional<String> getString(String key) {
        return input.getString(key);
    }

    @Override
    public <T> Optional<T> read(String key, Codec<T> codec) {
        final Tag tag = input.get(key);
        return tag == null ? Optional.empty() : decode(key, codec, tag);
    }

    @Override
    public <T> TypedInputList<T> listOrEmpty(String key, Codec<T> codec) {
        final List<T> values = new ArrayList<>();
        if (input.get(key) instanceof ListTag list) {
            list.forEach(tag -> decode(key, codec, tag).ifPresent(values::add));
        }
        return values::iterator;
    }

    private <T> Optional<T> decode(String key, Codec<T> codec, Tag tag) {
        return codec.parse(NbtOps.INSTANCE, tag).resultOrPartial(e -> problemReporter.report(() -> key + ": " + e));
    }
}
