// Stand-in for Minecraft's RegistryAccess: only the members this mod calls.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    /** The built-in registries. */
    RegistryAccess BUILT_IN = new RegistryAccess() {
    };

    /**
     * Each instance reads BuiltInRegistries; Minecraft's accesses each hold their own.
     */
    default <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        @SuppressWarnings("unchecked")
        Registry<T> registry = (Registry<T>) BuiltInRegistries.get((ResourceKey) key);
        if (registry == null) {
            throw new IllegalStateException("Missing registry " + key);
        }
        return registry;
    }
}
