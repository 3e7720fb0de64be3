// Stand-in for Minecraft's ValueInput: only the members this mod calls.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.Optional;

public interface ValueInput {
    boolean getBooleanOr(String key, boolean def);

    byte getByteOr(String key, byte def);

    short getShortOr(String key, short def);

    int getIntOr(String key, int def);

    long getLongOr(String key, long def);

    Optional<Integer> getInt(String key);

    Optional<String> getString(String key);

    <T> Optional<T> read(String key, Codec<T> codec);

    <T> TypedInputList<T> listOrEmpty(String key, Codec<T> codec);

    interface TypedInputList<T> extends Iterable<T> {
    }
}
