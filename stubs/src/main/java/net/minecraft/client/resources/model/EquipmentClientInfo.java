// Stand-in for Minecraft's EquipmentClientInfo: only the members this mod calls.
package net.minecraft.client.resources.model;

public record EquipmentClientInfo() {
    public enum LayerType {
        HUMANOID, HUMANOID_LEGGINGS
    }
}
