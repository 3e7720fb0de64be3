/*
 * Draws the flying carpet item with the animated wave geometry and textures of
 * FlyingCarpetRenderer, by calling its static helpers. Each render reads the stack's variant and
 * the player's tick time, fills fresh vertex-offset arrays, then draws them inside a pushed pose.
 */
package ovh.corail.tombstone.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import ovh.corail.tombstone.registry.ModItems;

@OnlyIn(Dist.CLIENT)
public class FlyingCarpetItemRenderer extends BlockEntityWithoutLevelRenderer {

    public FlyingCarpetItemRenderer() {
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(), Minecraft.getInstance().getEntityModels());
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        int variant = ModItems.flying_carpet.getVariant(stack);
        // With no player, as on the title screen, the tick count falls back to 0, so the wave is
        // sampled only at the partial tick.
        int tickCount = Minecraft.getInstance().player != null ? Minecraft.getInstance().player.tickCount : 0;
        float partialTick = Minecraft.getInstance().getTimer().getGameTimeDeltaPartialTick(true);

        poseStack.pushPose();
        poseStack.translate(0.0F, -0.7F, 0.0F);
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F));

        // animated wave offsets of the carpet vertices, filled by the entity renderer
        float[] vertY = new float[FlyingCarpetRenderer.VERTEX_COUNT];
        float[] vertZ = new float[FlyingCarpetRenderer.VERTEX_COUNT];
        FlyingCarpetRenderer.computeCarpetVertices(tickCount + partialTick, vertY, vertZ);

        // The variant is used directly as an index, so it must lie within the bounds of
        // CARPET_TEXTURES.
        ResourceLocation texture = FlyingCarpetRenderer.CARPET_TEXTURES[variant];
        VertexConsumer buf = buffer.getBuffer(RenderType.entityCutoutNoCull(texture));
        // The last argument is true only for the GUI display context.
        FlyingCarpetRenderer.drawCarpet(poseStack.last().pose(), buf, packedLight, vertY, vertZ, displayContext == ItemDisplayContext.GUI);

        // Popping restores the stack, so the translation and rotation do not carry over to later
        // renders.
        poseStack.popPose();
    }

}
