/*
 * Draws evoker fangs flagged "spectral" in persistent data with a tinted, translucent look at
 * fixed light. The head injection into render stores the current fangs and buffer source in fields
 * when the flag is set, and clears them otherwise. The redirect of the model's renderToBuffer call
 * inside that same render then reads those fields, so it depends on the head hook having run first
 * in each call. The fields carry state only between the two hooks of one render and are reset
 * after use.
 */
package ovh.corail.tombstone.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EvokerFangsModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EvokerFangsRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.projectile.EvokerFangs;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ovh.corail.tombstone.helper.NBTStackHelper;

@Mixin(EvokerFangsRenderer.class)
public abstract class EvokerFangsRendererMixin extends EntityRenderer<EvokerFangs> {
    /**
     * Shadowed static of the target renderer; this ResourceLocation is passed to the RenderType
     * used for spectral fangs.
     */
    @Shadow
    static ResourceLocation f_114511_;
    /**
     * Non-null only between the head hook and the redirect for spectral fangs; it selects the
     * spectral drawing path.
     */
    private EvokerFangs evokerFangs;
    private MultiBufferSource bufferSource;

    private EvokerFangsRendererMixin(EntityRendererProvider.Context context) {
        super(context);
    }

    @Inject(method = "render", at = @At("HEAD"))
    private void render(EvokerFangs evokerFangs, float unused, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int light, CallbackInfo ci) {
        if (NBTStackHelper.getBoolean(evokerFangs.getPersistentData(), "spectral")) {
            this.evokerFangs = evokerFangs;
            this.bufferSource = bufferSource;
        } else {
            this.evokerFangs = null;
            this.bufferSource = null;
        }
    }

    /**
     * With require = 0 the mixin still applies if this call site is not found, and fangs then draw
     * with vanilla settings.
     */
    @Redirect(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/model/EvokerFangsModel;renderToBuffer(Lcom/mojang/blaze3d/vertex/PoseStack;Lcom/mojang/blaze3d/vertex/VertexConsumer;IIFFFF)V"), require = 0)
    private void renderToBuffer(EvokerFangsModel<EvokerFangs> instance, PoseStack poseStack, VertexConsumer vertexConsumer, int light, int overlayTexture, float red, float green, float blue, float alpha) {
        if (evokerFangs != null) {
            // Draws into a fresh consumer from the stored buffer source instead of the passed one.
            // It uses packed light 0xF000F0 (full brightness), the overlay constant, red lowered
            // to 0.5 and alpha 0.3, so the fangs look tinted and see-through.
            instance.m_7695_(poseStack, this.bufferSource.m_6299_(RenderType.m_234338_(f_114511_)), 0xF000F0, OverlayTexture.f_118083_, 0.5F, 1, 1, 0.3f);
            // Cleared after one use so a later render of non-spectral fangs cannot pick up stale
            // references.
            this.evokerFangs = null;
            this.bufferSource = null;
        } else {
            // Non-spectral fangs get the original arguments unchanged.
            instance.m_7695_(poseStack, vertexConsumer, light, overlayTexture, red, green, blue, alpha);
        }
    }
}
