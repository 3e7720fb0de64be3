// Stand-in for Minecraft's TrimMaterials: only the members this mod calls.
package net.minecraft.world.item.equipment.trim;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** The keys, and their entries in the data packs' registry. */
public final class TrimMaterials {
    public static final ResourceKey<TrimMaterial> COPPER = register("copper");
    public static final ResourceKey<TrimMaterial> QUARTZ = register("quartz");
    public static final ResourceKey<TrimMaterial> GOLD = register("gold");

    private TrimMaterials() {
    }

    private static ResourceKey<TrimMaterial> register(String name) {
        // Minecraft only makes the key; data packs add the entries.
        BuiltInRegistries.TRIM_MATERIAL.register(Identifier.withDefaultNamespace(name), new TrimMaterial());
        return ResourceKey.create(Registries.TRIM_MATERIAL, Identifier.withDefaultNamespace(name));
    }
}
