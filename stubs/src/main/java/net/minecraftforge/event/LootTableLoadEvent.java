// Stand-in for Forge's LootTableLoadEvent: only the members this mod calls.
package net.minecraftforge.event;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.eventbus.api.bus.EventBus;

/** Fired for each loot table the server loads, before it is used. */
public record LootTableLoadEvent(Identifier getName, LootTable getTable) {
    public static final EventBus<LootTableLoadEvent> BUS = EventBus.create(LootTableLoadEvent.class);
}
