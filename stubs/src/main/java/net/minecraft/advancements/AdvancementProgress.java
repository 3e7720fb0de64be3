// Stand-in for Minecraft's AdvancementProgress: only the members this mod calls.
package net.minecraft.advancements;

import java.util.HashSet;
import java.util.Set;

public final class AdvancementProgress {
    private final AdvancementHolder advancement;
    private final Set<String> done = new HashSet<>();

    public AdvancementProgress(AdvancementHolder advancement) {
        this.advancement = advancement;
    }

    /**
     * Unknown names count here too; Minecraft returns false for them.
     */
    public boolean grantProgress(String criterion) {
        return done.add(criterion);
    }

    public boolean isDone() {
        return done.containsAll(advancement.criteria().keySet());
    }
}
