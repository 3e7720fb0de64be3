// Stand-in for Forge's LivingDeathEvent: only the members this mod calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraftforge.eventbus.api.bus.EventBus;

/** Fired on the server when a living entity dies, before its drops; cancelled, the entity does not die. */
public class LivingDeathEvent extends LivingEvent {
    public static final EventBus<LivingDeathEvent> BUS = EventBus.create(LivingDeathEvent.class);
    private final DamageSource source;
    private boolean canceled;

    public LivingDeathEvent(LivingEntity entity) {
        this(entity, entity.damageSources().magic());
    }

    public LivingDeathEvent(LivingEntity entity, DamageSource source) {
        super(entity);
        this.source = source;
    }

    public DamageSource getSource() {
        return source;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
