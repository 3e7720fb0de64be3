/*
 * Renders the spectral wolf as a violet-tinted, self-lit ghost that is always drawn with the angry
 * wolf texture. extractRenderState copies the entity's tail angle and body armour into a reused
 * WolfRenderState and forces every other wolf-specific field to a neutral value. submit then
 * replays the living-entity drawing steps on that state: a pose transform, one emissive
 * translucent model submission, then the render layers and the name tag. Forge's pre and post
 * render events wrap this work.
 */
package ovh.corail.tombstone.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.WolfRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.client.event.ForgeEventFactoryClient;

import ovh.corail.tombstone.entity.SpectralWolf;
import ovh.corail.tombstone.helper.Helper;

public class SpectralWolfRenderer extends MobRenderer<SpectralWolf, WolfRenderState, SpectralWolfModel> {
    /**
     * Returned as the texture by getTextureLocation, stored in the render state, and bound
     * directly when the body is submitted.
     */
    private static final Identifier WOLF_ANGRY_LOCATION = Identifier.withDefaultNamespace("textures/entity/wolf/wolf_angry.png");

    public SpectralWolfRenderer(EntityRendererProvider.Context context) {
        // The model is baked from the vanilla wolf layer, and the shadow radius is 0.5.
        super(context, new SpectralWolfModel(context.bakeLayer(ModelLayers.WOLF)), 0.5F);
    }

    @Override
    public Identifier getTextureLocation(WolfRenderState renderState) {
        return WOLF_ANGRY_LOCATION;
    }

    @Override
    public WolfRenderState createRenderState() {
        return new WolfRenderState();
    }

    @Override
    public void extractRenderState(SpectralWolf entity, WolfRenderState reusedState, float partialTick) {
        super.extractRenderState(entity, reusedState, partialTick);
        reusedState.isAngry = false;
        reusedState.isSitting = false;
        reusedState.tailAngle = entity.getTailAngle();
        reusedState.headRollAngle = 0;
        reusedState.shakeAnim = 0;
        reusedState.texture = WOLF_ANGRY_LOCATION;
        reusedState.wetShade = 1f;
        reusedState.collarColor = null;
        // The armour stack is copied, so the render state never shares the entity's live
        // ItemStack.
        reusedState.bodyArmorItem = entity.getBodyArmorItem().copy();

    }

    @Override
    public void submit(WolfRenderState renderState, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState cameraRenderState) {
        // When a pre-render listener returns true, nothing is drawn, not even the name tag, and
        // the post event is not fired.
        if (ForgeEventFactoryClient.onRenderLivingPre(renderState, this, poseStack, submitNodeCollector, cameraRenderState)) {
            return;
        }
        // Each transform below stays inside this push and is undone by the pop before the name
        // display is submitted.
        poseStack.pushPose();
        if (renderState.hasPose(Pose.SLEEPING)) {
            Direction direction = renderState.bedOrientation;
            if (direction != null) {
                // A sleeping wolf is moved against the bed's facing by its eye height less 0.1.
                float eyeHeight = renderState.eyeHeight - 0.1F;
                poseStack.translate(-direction.getStepX() * eyeHeight, 0.0F, -direction.getStepZ() * eyeHeight);
            }
        }
        float scale = renderState.scale;
        poseStack.scale(scale, scale, scale);
        this.setupRotations(renderState, poseStack, renderState.bodyRot, scale);
        // The model space is flipped on X and Y, and the translate below moves it down 1.501 so
        // the feet sit on the ground.
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        this.scale(renderState, poseStack);
        poseStack.translate(0.0F, -1.501F, 0.0F);
        this.model.setupAnim(renderState);
        boolean isBodyVisible = this.isBodyVisible(renderState);
        // Translucent means the body is hidden but the viewing player may still see it.
        boolean isTranslucent = !isBodyVisible && !renderState.isInvisibleToPlayer;
        // The computed type only decides whether the body is drawn, since a null skips it; the
        // draw itself always uses the translucent emissive type.
        RenderType renderType = this.getRenderType(renderState, isBodyVisible, isTranslucent, renderState.appearsGlowing());
        if (renderType != null) {
            int color = Helper.convertColorToInt(0.5F, 0.2F, 1.0F, 1.0F);
            // full bright light coords
            submitNodeCollector.submitModel(this.model, renderState, poseStack,
                    RenderTypes.entityTranslucentEmissive(WOLF_ANGRY_LOCATION), 15728880,
                    OverlayTexture.NO_OVERLAY, color, null, renderState.outlineColor, null);
        }

        if (this.shouldRenderLayers(renderState) && !this.layers.isEmpty()) {
            // The animation is set up again before the layers, which draw with the normal light
            // from the render state.
            this.model.setupAnim(renderState);
            for (RenderLayer<WolfRenderState, SpectralWolfModel> renderLayer : this.layers) {
                renderLayer.submit(poseStack, submitNodeCollector, renderState.lightCoords, renderState, renderState.yRot, renderState.xRot);
            }
        }

        poseStack.popPose();
        this.submitNameDisplay(renderState, poseStack, submitNodeCollector, cameraRenderState);
        ForgeEventFactoryClient.onRenderLivingPost(renderState, this, poseStack, submitNodeCollector, cameraRenderState);
    }

}
