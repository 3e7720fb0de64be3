// Stand-in for Minecraft's Weapon component: only the members this mod calls.
package net.minecraft.world.item.component;

/**
 * Holds no fields; Minecraft's carries damage per attack.
 */
public record Weapon() {
}
