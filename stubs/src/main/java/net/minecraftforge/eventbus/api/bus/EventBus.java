// Stand-in for Forge's EventBus: only the members this mod calls.
package net.minecraftforge.eventbus.api.bus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/** One bus per event class; post calls the listeners in the order they were added. */
public final class EventBus<T> {
    private static final Map<Class<?>, EventBus<?>> BUSES = new ConcurrentHashMap<>();
    private final List<Consumer<T>> listeners = new ArrayList<>();

    private EventBus() {
    }

    @SuppressWarnings("unchecked")
    public static <T> EventBus<T> create(Class<T> eventClass) {
        return (EventBus<T>) BUSES.computeIfAbsent(eventClass, c -> new EventBus<>());
    }

    public void addListener(Consumer<T> listener) {
        listeners.add(listener);
    }

    public T post(T event) {
        for (Consumer<T> listener : List.copyOf(listeners)) {
            listener.accept(event);
        }
        return event;
    }

    /** The host drops every listener before a new boot (used by the loader stand-in). */
    public static void clearAll() {
        BUSES.values().forEach(bus -> bus.listeners.clear());
    }
}
