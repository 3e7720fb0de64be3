// Stand-in for Minecraft's DataComponentExactPredicate: only the members this mod calls.
package net.minecraft.core.component;

import java.util.HashMap;
import java.util.Map;

/** The components a stack must carry with these exact values. */
public record DataComponentExactPredicate(Map<DataComponentType<?>, Object> expected) {
    public static final DataComponentExactPredicate EMPTY = new DataComponentExactPredicate(Map.of());

    public static DataComponentExactPredicate allOf(Map<DataComponentType<?>, Object> components) {
        return new DataComponentExactPredicate(new HashMap<>(components));
    }
}
