// Stand-in for Minecraft's TrimMaterial: only the members this mod calls.
package net.minecraft.world.item.equipment.trim;

public record TrimMaterial() {
}
