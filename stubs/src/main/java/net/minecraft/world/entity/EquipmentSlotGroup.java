// Stand-in for Minecraft's EquipmentSlotGroup: only the members this mod calls.
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
    MAINHAND(EquipmentSlot.MAINHAND), HEAD(EquipmentSlot.HEAD);

    private final EquipmentSlot slot;

    EquipmentSlotGroup(EquipmentSlot slot) {
        this.slot = slot;
    }

    public boolean test(EquipmentSlot slot) {
        return this.slot == slot;
    }
}
