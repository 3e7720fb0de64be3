// Stand-in for Minecraft's Equippable component: only the members this mod calls.
package net.minecraft.world.item.equipment;

import net.minecraft.world.entity.EquipmentSlot;

public record Equippable(EquipmentSlot slot) {
}
