// Stand-in for Forge's AttackEntityEvent: only the members this mod calls.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.bus.EventBus;

/** Fired as a player's melee attack starts (Player.attack). */
public record AttackEntityEvent(Player getEntity) {
    public static final EventBus<AttackEntityEvent> BUS = EventBus.create(AttackEntityEvent.class);
}
