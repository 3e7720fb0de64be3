// Stand-in for Forge's AttachCapabilitiesEvent: only the members this mod calls.
package net.minecraftforge.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.eventbus.api.bus.EventBus;

/** Fired when an entity or a stack gathers its capabilities; listeners check the object's type. */
public final class AttachCapabilitiesEvent<T> {
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static final EventBus<AttachCapabilitiesEvent<?>> BUS = (EventBus) EventBus.create(AttachCapabilitiesEvent.class);
    private final T object;
    private final Map<Identifier, ICapabilityProvider> capabilities = new LinkedHashMap<>();

    public AttachCapabilitiesEvent(T object) {
        this.object = object;
    }

    public T getObject() {
        return object;
    }

    public void addCapability(Identifier key, ICapabilityProvider provider) {
        if (capabilities.putIfAbsent(key, provider) != null) {
            throw new IllegalStateException("Duplicate capability " + key);
        }
    }

    public Map<Identifier, ICapabilityProvider> getCapabilities() {
        return capabilities;
    }
}
