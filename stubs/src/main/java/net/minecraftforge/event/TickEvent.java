// Stand-in for Forge's TickEvent: only the members this mod calls.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.bus.EventBus;

public class TickEvent {
    public static class ServerTickEvent extends TickEvent {
        /** Fired at the end of each server tick. */
        public static class Post extends ServerTickEvent {
            public static final EventBus<Post> BUS = EventBus.create(Post.class);
        }
    }
}
