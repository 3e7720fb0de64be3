// Stand-in for Minecraft's ServerStatsCounter: only the members this mod calls.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

public final class ServerStatsCounter {
    private final Map<Stat<?>, Integer> values = new HashMap<>();

    public int getValue(Stat<?> stat) {
        return values.getOrDefault(stat, 0);
    }

    public void increment(Stat<?> stat, int amount) {
        // Sums wrap past Integer.MAX_VALUE in this stub; Minecraft caps the total there.
        values.merge(stat, amount, Integer::sum);
    }
}
