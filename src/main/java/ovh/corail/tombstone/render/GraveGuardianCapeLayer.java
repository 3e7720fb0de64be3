package ovh.corail.tombstone.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.monster.skeleton.SkeletonModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.EquipmentAssetManager;
import net.minecraft.resources.Identifier;

/**
 * The guardian's cape: a sheet of 10 by 16 pixels hanging from the shoulders, raised backwards by
 * the lean and the flap, turned by the side lean. The guardian wears no wings: the equipment
 * assets are not read.
 */
public final class GraveGuardianCapeLayer extends RenderLayer<GraveGuardianRenderState, SkeletonModel<GraveGuardianRenderState>> {
    private static final Identifier CAPE_TEXTURE = Identifier.fromNamespaceAndPath("tombstone", "textures/entity/grave_guardian_cape.png");

    /**
     * The model set is not kept either; only the parent is used.
     */
    public GraveGuardianCapeLayer(RenderLayerParent<GraveGuardianRenderState, SkeletonModel<GraveGuardianRenderState>> parent, EntityModelSet modelSet, EquipmentAssetManager equipmentAssets) {
        super(parent);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, GraveGuardianRenderState state, float yRot, float xRot) {
        // An invisible guardian draws no cape at all.
        if (state.isInvisible) {
            return;
        }
        // Pushed so the cape's turns stay off what is drawn after it; popped before returning.
        poseStack.pushPose();
        // model space: y goes down, the back is +z
        poseStack.translate(0F, 0F, 0.125F);
        // at rest the cape hangs 6 degrees back
        poseStack.mulPose(Axis.XP.rotationDegrees(6F + state.capeLean / 2F + state.capeFlap));
        // Half the side lean tilts the sheet about z, and the same half turns it the other way
        // about y, so it swings aside as it tilts.
        poseStack.mulPose(Axis.ZP.rotationDegrees(state.capeLean2 / 2F));
        poseStack.mulPose(Axis.YP.rotationDegrees(-state.capeLean2 / 2F));
        collector.submitCustomGeometry(poseStack, RenderTypes.entitySolid(CAPE_TEXTURE), (pose, consumer) -> {
            // Each row is x, y, u, v. The width of 0.625 blocks is 10 pixels at 16 per block, and
            // the 1 block down is 16 pixels. The whole texture is mapped once.
            final float[][] corners = {{-0.3125F, 0F, 0F, 0F}, {0.3125F, 0F, 1F, 0F}, {0.3125F, 1F, 1F, 1F}, {-0.3125F, 1F, 0F, 1F}};
            for (float[] corner : corners) {
                // White colour keeps the texture's own colours; the normal points to the back.
                consumer.addVertex(pose.pose(), corner[0], corner[1], 0F).setColor(-1).setUv(corner[2], corner[3]).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(0F, 0F, 1F);
            }
        });
        poseStack.popPose();
    }
}
