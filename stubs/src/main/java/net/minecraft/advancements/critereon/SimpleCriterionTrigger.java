// Stand-in for Minecraft's SimpleCriterionTrigger: only the members this mod calls.
package net.minecraft.advancements.critereon;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;

/** Keeps its listeners in each player's advancements and awards those whose instance passes. */
public abstract class SimpleCriterionTrigger<T extends SimpleCriterionTrigger.SimpleInstance> implements CriterionTrigger<T> {
    @Override
    public void addPlayerListener(PlayerAdvancements advancements, Listener<T> listener) {
        advancements.listeners(this).add(listener);
    }

    @SuppressWarnings("unchecked")
    protected void trigger(ServerPlayer player, Predicate<T> predicate) {
        PlayerAdvancements advancements = player.getAdvancements();
        for (Listener<?> listener : List.copyOf(advancements.listeners(this))) {
            // Only the predicate is tested here; Minecraft also checks each instance's player
            // condition.
            if (predicate.test((T) listener.trigger())) {
                listener.run(advancements);
            }
        }
    }

    public interface SimpleInstance extends CriterionTriggerInstance {
    }
}
