// Stand-in for Minecraft's Enchantable: only the members this mod calls.
package net.minecraft.world.item.enchantment;

public record Enchantable(int value) {
}
