// Stand-in for Minecraft's Input: only the members this mod calls.
package net.minecraft.world.entity.player;

/**
 * Empty here; Minecraft's Input holds the movement, jump, sneak and sprint keys.
 */
public record Input() {
}
