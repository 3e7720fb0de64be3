// Stand-in for Forge's IForgeRegistry: only the members this mod calls.
package net.minecraftforge.registries;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;

/** Forge's view of a vanilla registry. */
public final class IForgeRegistry<T> {
    private final Registry<T> registry;

    IForgeRegistry(Registry<T> registry) {
        this.registry = registry;
    }

    public Optional<Holder<T>> getHolder(Identifier id) {
        return registry.get(id).map(holder -> holder);
    }
}
