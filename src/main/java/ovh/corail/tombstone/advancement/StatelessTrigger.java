package ovh.corail.tombstone.advancement;

import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.server.level.ServerPlayer;

/**
 * A trigger without condition: each call grants the criteria that listen to it.
 */
public class StatelessTrigger extends SimpleCriterionTrigger<StatelessTrigger.Instance> {
	public void trigger(ServerPlayer player) {
		// Every instance matches, so every listening criterion is granted on each call.
		trigger(player, instance -> true);
	}

	/**
	 * No fields, so all criteria of this trigger are alike.
	 */
	public record Instance() implements SimpleCriterionTrigger.SimpleInstance {
	}
}
