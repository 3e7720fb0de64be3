// Stand-in for Minecraft's PlayerAdvancements: only the members this mod calls.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;

public final class PlayerAdvancements {
    private final Map<CriterionTrigger<?>, List<CriterionTrigger.Listener<?>>> listeners = new HashMap<>();
    private final Map<AdvancementHolder, AdvancementProgress> progress = new HashMap<>();

    /** Listens for every criterion of the advancement, as the server does for the advancements it loaded. */
    public void registerListeners(AdvancementHolder advancement) {
        advancement.criteria().forEach((name, criterion) -> listen(advancement, name, criterion));
    }

    private <T extends CriterionTriggerInstance> void listen(AdvancementHolder advancement, String name, Criterion<T> criterion) {
        criterion.trigger().addPlayerListener(this, new CriterionTrigger.Listener<>(criterion.triggerInstance(), advancement, name));
    }

    public List<CriterionTrigger.Listener<?>> listeners(CriterionTrigger<?> trigger) {
        return listeners.computeIfAbsent(trigger, t -> new ArrayList<>());
    }

    /**
     * Only marks the criterion in the progress map; in Minecraft, award also grants the rewards
     * and may announce the advancement in chat, and this stub does neither.
     */
    public boolean award(AdvancementHolder advancement, String criterion) {
        return getOrStartProgress(advancement).grantProgress(criterion);
    }

    public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
        return progress.computeIfAbsent(advancement, AdvancementProgress::new);
    }
}
