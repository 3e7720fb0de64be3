// Stand-in for Forge's LivingEvent: only the members this mod calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.bus.EventBus;

public class LivingEvent {
    private final LivingEntity entity;

    public LivingEvent(LivingEntity entity) {
        this.entity = entity;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    /** Fired at the start of each tick of a living entity, on both sides. */
    public static class LivingTickEvent extends LivingEvent {
        public static final EventBus<LivingTickEvent> BUS = EventBus.create(LivingTickEvent.class);

        public LivingTickEvent(LivingEntity entity) {
            super(entity);
        }
    }
}
