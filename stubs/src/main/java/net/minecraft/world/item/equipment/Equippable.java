// Stand-in for Minecraft's Equippable component: only the members this mod calls.
package net.minecraft.world.item.equipment;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlot;

public record Equippable(EquipmentSlot slot, Optional<ResourceKey<EquipmentAsset>> assetId) {
    public Equippable(EquipmentSlot slot) {
        this(slot, Optional.empty());
    }
}
