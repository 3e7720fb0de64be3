// Stand-in for Minecraft's TrimPattern: only the members this mod calls.
package net.minecraft.world.item.equipment.trim;

public record TrimPattern() {
}
