// Stand-in for Minecraft's Tool component: only the members this mod calls.
package net.minecraft.world.item.component;

/**
 * Holds no fields; Minecraft's carries mining rules and speed.
 */
public record Tool() {
}
