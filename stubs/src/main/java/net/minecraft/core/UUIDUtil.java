// Stand-in for Minecraft's UUIDUtil: only the members this mod calls.
package net.minecraft.core;

import com.mojang.serialization.Codec;

import java.util.UUID;

public final class UUIDUtil {
    // kept as its text form
    public static final Codec<UUID> CODEC = Codec.STRING.xmap(UUID::fromString, UUID::toString);

    private UUIDUtil() {
    }
}
