// Stand-in for Minecraft's EquipmentLayerRenderer: only the members this mod calls.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.EquipmentAsset;

import org.joml.Matrix4f;

/** Submits the piece of armour: the stack, the layer type, the light. */
public class EquipmentLayerRenderer {
    /**
     * Asset and model are ignored; Minecraft draws the asset's layers.
     */
    public <S> void renderLayers(EquipmentClientInfo.LayerType layerType, ResourceKey<EquipmentAsset> assetId, EntityModel<? super S> model, S state, ItemStack stack, PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, int outlineColor) {
        collector.submitted.add(new SubmitNodeCollector.Placed(stack, layerType, new Matrix4f(poseStack.last().pose()), lightCoords, 0));
    }
}
