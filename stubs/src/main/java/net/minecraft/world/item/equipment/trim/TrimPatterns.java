// Stand-in for Minecraft's TrimPatterns: only the members this mod calls.
package net.minecraft.world.item.equipment.trim;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** The keys, and their entries in the data packs' registry. */
public final class TrimPatterns {
    public static final ResourceKey<TrimPattern> SILENCE = register("silence");
    public static final ResourceKey<TrimPattern> DUNE = register("dune");
    public static final ResourceKey<TrimPattern> COAST = register("coast");
    public static final ResourceKey<TrimPattern> WARD = register("ward");

    private TrimPatterns() {
    }

    private static ResourceKey<TrimPattern> register(String name) {
        // Minecraft only makes the key; data packs add the entries.
        BuiltInRegistries.TRIM_PATTERN.register(Identifier.withDefaultNamespace(name), new TrimPattern());
        return ResourceKey.create(Registries.TRIM_PATTERN, Identifier.withDefaultNamespace(name));
    }
}
