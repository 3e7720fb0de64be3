// Stand-in for Forge's RegistryObject: only the members this mod calls.
package net.minecraftforge.registries;

import java.util.Optional;

import net.minecraft.core.Holder;
import org.jetbrains.annotations.Nullable;

public final class RegistryObject<T> {
    private final Holder<T> holder;

    public RegistryObject(Holder<T> holder) {
        this.holder = holder;
    }

    /**
     * A null holder makes this throw in this stub, unlike Forge, where getHolder gives an empty
     * Optional.
     */
    public Optional<Holder<T>> getHolder() {
        return Optional.of(holder);
    }


    public static <T> RegistryObject<T> of(@Nullable Holder<T> holder) {
        return new RegistryObject<>(holder);
    }
}
