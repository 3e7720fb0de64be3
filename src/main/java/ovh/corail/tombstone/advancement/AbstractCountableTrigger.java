package ovh.corail.tombstone.advancement;

import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.server.level.ServerPlayer;

/**
 * Grants the criteria whose required count is reached by the given count.
 */
public abstract class AbstractCountableTrigger extends SimpleCriterionTrigger<AbstractCountableTrigger.Instance> {
	/**
	 * Grants every criterion whose required count is at most the given count.
	 */
	public void trigger(ServerPlayer player, int count) {
		trigger(player, instance -> instance.matches(count));
	}

	public record Instance(int count) implements SimpleCriterionTrigger.SimpleInstance {
		public boolean matches(int value) {
			// The required count is a minimum, e.g. a count of 5 is met by 5, 6 and more.
			return value >= this.count;
		}
	}
}
