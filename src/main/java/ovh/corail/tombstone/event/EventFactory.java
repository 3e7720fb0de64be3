package ovh.corail.tombstone.event;

import net.minecraftforge.eventbus.api.bus.EventBus;

import ovh.corail.tombstone.entity.AbstractMerchant;
import net.minecraft.server.level.ServerPlayer;
import ovh.corail.tombstone.block.entity.BlockEntityPlayerGrave;

/**
 * Each event record has its own bus, and these methods are the only places shown that post to
 * them.
 */
public final class EventFactory {
	private EventFactory() {
	}

	/**
	 * Lets other mods add their own offers to a grave guardian's first offers.
	 */
	public static void onInitGraveGuardianOffers(AbstractMerchant merchant) {
		// Listeners receive the merchant itself rather than a list of offers.
		InitGraveGuardianOffersEvent.BUS.post(new InitGraveGuardianOffersEvent(merchant));
	}

	public record InitGraveGuardianOffersEvent(AbstractMerchant merchant) {
		/**
		 * The bus is created when the record class is first used.
		 */
		public static final EventBus<InitGraveGuardianOffersEvent> BUS = EventBus.create(InitGraveGuardianOffersEvent.class);
	}


    /**
     * A player recovers a grave: the losses are applied and no item has moved yet.
     */
    public static void onRestoreInventory(ServerPlayer player, BlockEntityPlayerGrave grave) {
        // Posted before any item moves, so listeners see the grave still full.
        RestoreInventoryEvent.BUS.post(new RestoreInventoryEvent(player, grave));
    }


    public record RestoreInventoryEvent(ServerPlayer player, BlockEntityPlayerGrave grave) {
        public static final EventBus<RestoreInventoryEvent> BUS = EventBus.create(RestoreInventoryEvent.class);
    }
}
