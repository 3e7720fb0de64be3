/*
 * Draws armor on a humanoid render state by taking the four armor stacks already stored in the
 * state (chest, legs, feet, head) and passing each one to the context's equipment layer renderer
 * with the baked armor model for that slot. A stack is drawn only when it has an equippable
 * component with an asset id and a slot matching the field it was read from. Around Halloween the
 * packed light is replaced before submission.
 */
package ovh.corail.tombstone.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.ArmorModelSet;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EquipmentLayerRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;

import ovh.corail.tombstone.helper.TimeHelper;

public final class GraveGuardianArmorLayer<S extends HumanoidRenderState, M extends HumanoidModel<S>, A extends HumanoidModel<S>> extends RenderLayer<S, M> {
    /**
     * One armor model per slot, looked up by slot for each piece so leggings, boots and so on get
     * matching geometry.
     */
    private final ArmorModelSet<A> modelSet;
    private final EquipmentLayerRenderer equipmentLayerRenderer;

    public GraveGuardianArmorLayer(RenderLayerParent<S, M> renderLayerParent, ArmorModelSet<A> armorModelSet, EntityRendererProvider.Context context) {
        super(renderLayerParent);
        modelSet = armorModelSet;
        // Fetched once from the provider context and reused for every submit call.
        equipmentLayerRenderer = context.getEquipmentRenderer();
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int packedLight, S renderState, float yRot, float xRot) {
        // Draw order is chest, legs, feet, head; the four state fields must already be filled by
        // the renderer's extract step, which for the guardian assigns them from its cached
        // equipment map.
        renderArmorPiece(poseStack, submitNodeCollector, renderState.chestEquipment, EquipmentSlot.CHEST, packedLight, renderState);
        renderArmorPiece(poseStack, submitNodeCollector, renderState.legsEquipment, EquipmentSlot.LEGS, packedLight, renderState);
        renderArmorPiece(poseStack, submitNodeCollector, renderState.feetEquipment, EquipmentSlot.FEET, packedLight, renderState);
        renderArmorPiece(poseStack, submitNodeCollector, renderState.headEquipment, EquipmentSlot.HEAD, packedLight, renderState);
    }

    private static boolean shouldRender(Equippable equippable, EquipmentSlot slot) {
        // Both checks are needed: an equippable without an asset id has no armor texture to draw,
        // and the slot check stops a stack from being drawn with another slot's model.
        return equippable.assetId().isPresent() && equippable.slot() == slot;
    }

    private void renderArmorPiece(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, ItemStack itemStack, EquipmentSlot slot, int packedLight, S renderState) {
        final Equippable equippable = itemStack.get(DataComponents.EQUIPPABLE);
        // Stacks without the equippable component, or failing the checks, are skipped without
        // drawing anything.
        if (equippable != null && shouldRender(equippable, slot)) {
            var light = packedLight;
            if (TimeHelper.isDateAroundHalloween()) {
                // full brightness
                light = 15728880;
            }
            // Leggings use their own layer type; every other slot uses the general humanoid layer.
            final EquipmentClientInfo.LayerType layerType = (slot == EquipmentSlot.LEGS ? EquipmentClientInfo.LayerType.HUMANOID_LEGGINGS : EquipmentClientInfo.LayerType.HUMANOID);
            // orElseThrow cannot throw here because shouldRender already confirmed the asset id is
            // present.
            equipmentLayerRenderer.renderLayers(layerType, equippable.assetId().orElseThrow(), modelSet.get(slot), renderState, itemStack, poseStack, submitNodeCollector, light, renderState.outlineColor);
        }
    }
}
