package ovh.corail.tombstone.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.bus.EventBus;

import ovh.corail.tombstone.block.entity.BlockEntityPlayerGrave;

/**
 * The events the mod fires for other mods.
 */
public final class EventFactory {
    private EventFactory() {
    }

    /**
     * A player recovers a grave: the losses are applied and no item has moved yet.
     */
    public static void onRestoreInventory(ServerPlayer player, BlockEntityPlayerGrave grave) {
        RestoreInventoryEvent.BUS.post(new RestoreInventoryEvent(player, grave));
    }

    public record RestoreInventoryEvent(ServerPlayer player, BlockEntityPlayerGrave grave) {
        public static final EventBus<RestoreInventoryEvent> BUS = EventBus.create(RestoreInventoryEvent.class);
    }
}
