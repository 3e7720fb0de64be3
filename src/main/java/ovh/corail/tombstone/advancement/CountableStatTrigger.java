package ovh.corail.tombstone.advancement;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;

import ovh.corail.tombstone.helper.EntityHelper;

/**
 * A countable trigger whose count is the value of a custom stat.
 */
public class CountableStatTrigger extends AbstractCountableTrigger {
	private final Identifier customStat;

	public CountableStatTrigger(Identifier customStat) {
		this.customStat = customStat;
	}

	/**
	 * Counts one.
	 */
	public void trigger(ServerPlayer player) {
		trigger(player, 1);
	}

	/**
	 * Increases the stat by the amount, then triggers with the stat as it stands.
	 */
	@Override
	public void trigger(ServerPlayer player, int amount) {
		// The stat is increased first, so the trigger sees the new total.
		EntityHelper.increaseCustomStat(player, this.customStat, amount);
		// Triggers with the stat's total, not the amount, e.g. a stat at 4 plus 1 triggers with 5.
		super.trigger(player, player.getStats().getValue(Stats.CUSTOM.get(this.customStat)));
	}
}
