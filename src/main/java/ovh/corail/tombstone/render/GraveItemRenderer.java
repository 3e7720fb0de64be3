/*
 * Draws one item into an offscreen GUI texture for a picture-in-picture element. It picks flat or
 * 3D item lighting from whether the item uses block light, scales the model to 70% of the element
 * width, tilts it 15 degrees, spins it by the state's rotation and centers it on its bounding box
 * in X and Z before submitting it fully lit.
 */
package ovh.corail.tombstone.render;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.item.TrackingItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.phys.AABB;

public class GraveItemRenderer extends PictureInPictureRenderer<GraveItemRenderState> {
    public GraveItemRenderer(MultiBufferSource.BufferSource bufferSource) {
        super(bufferSource);
    }

    @Override
    public Class<GraveItemRenderState> getRenderStateClass() {
        return GraveItemRenderState.class;
    }

    @Override
    protected String getTextureLabel() {
        return "tombstone_grave_preview";
    }

    @Override
    protected void renderToTexture(GraveItemRenderState renderState, PoseStack poseStack, SubmitNodeCollector submitNodeCollector) {
        // For an element 100 pixels wide this gives a scale of 70.
        float size = (renderState.x1() - renderState.x0()) * 0.7F;
        TrackingItemStackRenderState itemStackRenderState = renderState.itemRenderState();
        AABB aabb = itemStackRenderState.getModelBoundingBox();
        double centerX  = (aabb.minX + aabb.maxX) / 2.0;
        double centerZ  = (aabb.minZ + aabb.maxZ) / 2.0;

        boolean flat = !itemStackRenderState.usesBlockLight();
        if (flat) {
            Minecraft.getInstance().gameRenderer.lighting().setupFor(Lighting.Entry.ITEMS_FLAT);
        } else {
            Minecraft.getInstance().gameRenderer.lighting().setupFor(Lighting.Entry.ITEMS_3D);
        }

        poseStack.pushPose();
        // Y and Z are negated, flipping the model on those axes as it goes into the texture.
        poseStack.scale(size, -size, -size);
        poseStack.mulPose(Axis.XP.rotationDegrees(15.0F));
        poseStack.mulPose(Axis.YN.rotationDegrees(renderState.rotationDegrees()));
        // Applied last, so it acts first on the vertices: the bounding-box center in X and Z is
        // moved onto the rotation axis and the item spins in place; Y is not centered.
        poseStack.translate(-centerX, 0, -centerZ);
        // full brightness
        itemStackRenderState.submit(poseStack, submitNodeCollector, 15728880, OverlayTexture.NO_OVERLAY, 0);
        // Popping restores the caller's pose stack so these transforms do not leak.
        poseStack.popPose();
    }

    @Override
    protected float getTranslateY(int height, int guiScale) {
        // Shifts the drawing down by half the texture height.
        return height / 2.0F;
    }
}
