// Stand-in for Minecraft's Brain: only the members this mod calls.
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain<E> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();

    public boolean hasMemoryValue(MemoryModuleType<?> type) {
        return memories.containsKey(type);
    }

    /**
     * Accepts any type; Minecraft ignores types its brain never registered.
     */
    public <U> void setMemory(MemoryModuleType<U> type, Optional<? extends U> value) {
        if (value.isPresent()) {
            memories.put(type, value.get());
        } else {
            memories.remove(type);
        }
    }
}
