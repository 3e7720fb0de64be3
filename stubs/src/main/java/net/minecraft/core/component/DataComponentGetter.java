// Stand-in for Minecraft's DataComponentGetter: only the members this mod calls.
package net.minecraft.core.component;

public interface DataComponentGetter {
    <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue);
}
