/*
 * Two injections into LivingEntityRenderer share one static PoseStack. The head-of-render hook
 * stores the current pose stack when the entity's type is EntityType.f_20532_ and it has either
 * ghostly_shape or unstable intangibility. The getRenderType return hook then draws the model with
 * that stack and swaps the result for null. It depends on render running before getRenderType
 * within the same render call.
 */
package ovh.corail.tombstone.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ovh.corail.tombstone.helper.EffectHelper;
import ovh.corail.tombstone.registry.ModEffects;

@Mixin(LivingEntityRenderer.class)
public abstract class RenderPlayerMixin<T extends LivingEntity, M extends EntityModel<T>> implements RenderLayerParent<T, M> {
    /**
     * Static, so every renderer instance shares it; it is set by render and read and cleared by
     * getRenderType.
     */
    private static PoseStack POSE_STACK = null;

    /**
     * Shadowed field of the target renderer; its m_7695_ call draws the entity here.
     */
    @Shadow
    M f_115290_;

    @Inject(method = "render", at = @At("HEAD"))
    private void render(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int light, CallbackInfo callbackInfo) {
        // Entities failing either check leave POSE_STACK untouched, so getRenderType keeps the
        // vanilla result for them.
        if (entity.m_6095_() == EntityType.f_20532_ && (EffectHelper.isPotionActive(entity, ModEffects.ghostly_shape) || EffectHelper.isUnstableIntangibilityActive(entity))) {
            POSE_STACK = poseStack;
        }
    }

    // draws the model translucent at full brightness and suppresses the normal render
    @Inject(method = "getRenderType", at = @At("RETURN"), cancellable = true)
    private void getRenderType(T entity, boolean isBodyVisible, boolean isVisibleToPlayer, boolean isGlowing, CallbackInfoReturnable<RenderType> callbackInfoReturnable) {
        // Null means render did not mark the current entity.
        if (POSE_STACK != null) {
            RenderType renderType = callbackInfoReturnable.getReturnValue();
            if (renderType != null) {
                // getRenderType is not given render's bufferSource, so a consumer is fetched
                // through the m_91087_ call chain instead.
                VertexConsumer vertexConsumer = Minecraft.m_91087_().m_91269_().m_110104_().m_6299_(renderType);
                this.f_115290_.m_7695_(POSE_STACK, vertexConsumer, 15728880, LivingEntityRenderer.m_115338_(entity, 0.f), 0.5f, 1.f, 1.f, 0.3f);
                callbackInfoReturnable.setReturnValue(null);
            }
            // Cleared whether drawn or not, so the next entity rendered does not reuse this stack.
            POSE_STACK = null;
        }
    }
}
