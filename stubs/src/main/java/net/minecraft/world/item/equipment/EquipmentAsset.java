// Stand-in for Minecraft's EquipmentAsset: only the members this mod calls.
package net.minecraft.world.item.equipment;

public interface EquipmentAsset {
}
