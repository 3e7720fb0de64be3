// Stand-in for Forge's ModList: only the members this mod calls.
package net.minecraftforge.fml;

import java.util.Optional;

/** The loaded mods: only this one. */
public final class ModList {
    private ModList() {
    }

    public static Optional<? extends ModContainer> getModContainerById(String modId) {
        // Other loaded mods give empty, unlike Forge.
        return "tombstone".equals(modId) ? Optional.of(new ModContainer(modId)) : Optional.empty();
    }

    private static final ModList INSTANCE = new ModList();
    /** The ids of the loaded mods; the host adds the other mods it plays. */
    public final java.util.Set<String> loaded = new java.util.HashSet<>(java.util.Set.of("tombstone"));

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }
}
