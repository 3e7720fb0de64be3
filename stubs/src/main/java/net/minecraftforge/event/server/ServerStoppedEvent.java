// Stand-in for Forge's ServerStoppedEvent: only the members this mod calls.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.bus.EventBus;

public record ServerStoppedEvent(MinecraftServer getServer) {
    public static final EventBus<ServerStoppedEvent> BUS = EventBus.create(ServerStoppedEvent.class);
}
