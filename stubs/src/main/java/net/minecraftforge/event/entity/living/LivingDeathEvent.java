// Stand-in for Forge's LivingDeathEvent: only the members this mod calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.bus.EventBus;

/** Fired on the server when a living entity dies, before its drops; a cancelled death does not happen. */
public class LivingDeathEvent extends LivingEvent {
    public static final EventBus<LivingDeathEvent> BUS = EventBus.create(LivingDeathEvent.class);
    private boolean canceled;

    public LivingDeathEvent(LivingEntity entity) {
        super(entity);
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
