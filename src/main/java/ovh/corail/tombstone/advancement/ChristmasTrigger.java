package ovh.corail.tombstone.advancement;

import net.minecraft.server.level.ServerPlayer;

import ovh.corail.tombstone.helper.TimeHelper;

/**
 * Only grants its criteria when the current date is around Christmas.
 */
public class ChristmasTrigger extends StatelessTrigger {
	@Override
	public void trigger(ServerPlayer player) {
		// Outside that period the call does nothing, so no criterion can be granted.
		if (TimeHelper.isDateAroundChristmas()) {
			super.trigger(player);
		}
	}
}
