package ovh.corail.tombstone.event;

import net.minecraftforge.eventbus.api.bus.EventBus;

import ovh.corail.tombstone.entity.AbstractMerchant;

public final class EventFactory {
	private EventFactory() {
	}

	/**
	 * Lets other mods add their own offers to a grave guardian's first offers.
	 */
	public static void onInitGraveGuardianOffers(AbstractMerchant merchant) {
		InitGraveGuardianOffersEvent.BUS.post(new InitGraveGuardianOffersEvent(merchant));
	}

	public record InitGraveGuardianOffersEvent(AbstractMerchant merchant) {
		public static final EventBus<InitGraveGuardianOffersEvent> BUS = EventBus.create(InitGraveGuardianOffersEvent.class);
	}
}
