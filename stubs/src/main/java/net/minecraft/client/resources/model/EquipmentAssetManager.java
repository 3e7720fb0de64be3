// Stand-in for Minecraft's EquipmentAssetManager: only the members this mod calls.
package net.minecraft.client.resources.model;

public class EquipmentAssetManager {
}
