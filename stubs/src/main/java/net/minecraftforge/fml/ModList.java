// Stand-in for Forge's ModList: only the members this mod calls.
package net.minecraftforge.fml;

import java.util.Optional;

/** The loaded mods: only this one. */
public final class ModList {
    private ModList() {
    }

    public static Optional<? extends ModContainer> getModContainerById(String modId) {
        return "tombstone".equals(modId) ? Optional.of(new ModContainer(modId)) : Optional.empty();
    }
}
