// Stand-in for Minecraft's TooltipFlag: only the members this mod calls.
package net.minecraft.world.item;

/**
 * Declares none of Minecraft's methods, such as isAdvanced.
 */
public interface TooltipFlag {
}
