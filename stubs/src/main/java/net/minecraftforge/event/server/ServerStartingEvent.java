// Stand-in for Forge's ServerStartingEvent: only the members this mod calls.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.bus.EventBus;

/** Fired when the server has its levels, before players join. */
public record ServerStartingEvent(MinecraftServer getServer) {
    public static final EventBus<ServerStartingEvent> BUS = EventBus.create(ServerStartingEvent.class);
}
