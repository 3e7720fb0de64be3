// Stand-in for Minecraft's TooltipDisplay: only the members this mod calls.
package net.minecraft.world.item.component;

/**
 * Holds no fields; Minecraft's carries the hidden components.
 */
public final class TooltipDisplay {
}
