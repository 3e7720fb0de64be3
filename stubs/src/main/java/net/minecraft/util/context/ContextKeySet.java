// Stand-in for Minecraft's ContextKeySet: only the members this mod calls.
package net.minecraft.util.context;

import java.util.Set;

public record ContextKeySet(Set<ContextKey<?>> required) {
}
