// Stand-in for Forge's RegisterEvent: only the members this mod calls.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.bus.EventBus;

/** Fired once per registry; a register call for another registry's key is ignored. */
public final class RegisterEvent {
    public static final EventBus<RegisterEvent> BUS = EventBus.create(RegisterEvent.class);
    private final Registry<?> registry;

    public RegisterEvent(Registry<?> registry) {
        this.registry = registry;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registry.key();
    }

    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> key, Identifier id, Supplier<T> value) {
        if (key.equals(registry.key())) {
            ((Registry<T>) registry).register(id, value.get());
        }
    }
}
