/*
 * Client mixin on the living entity renderer with two hooks. After vanilla extracts an entity's
 * render state, ClientEventHandler copies the mod's per-entity data into it. After vanilla sets
 * the body rotations, that data is read back to tilt flying carpet riders. The render state is the
 * only link between the two hooks, so the tilt used at render time is whatever was stored during
 * extraction.
 */
package ovh.corail.tombstone.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ovh.corail.tombstone.event.ClientEventHandler;
import ovh.corail.tombstone.render.ITombstoneRenderState;

@Mixin(value = LivingEntityRenderer.class, priority = 1031)
public abstract class LivingEntityRendererMixin {
	/**
	 * TAIL runs after vanilla has filled the state, so the mod's values are added on top and
	 * aren't overwritten. The cast assumes every LivingEntityRenderState also implements
	 * ITombstoneRenderState; any other state would throw ClassCastException.
	 */
	@Inject(method = "extractRenderState(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;F)V", at = @At("TAIL"))
	private void methodExtractRenderState(LivingEntity entity, LivingEntityRenderState state, float partialTick, CallbackInfo ci) {
		ClientEventHandler.extractRenderState(entity, (ITombstoneRenderState) state, partialTick);
	}

	/**
	 * A rider of a flying carpet leans back with the carpet's wave.
	 */
	@Inject(method = "setupRotations", at = @At("TAIL"))
	private void methodSetupRotations(LivingEntityRenderState state, PoseStack poseStack, float bodyRot, float scale, CallbackInfo ci) {
		final ITombstoneRenderState renderState = (ITombstoneRenderState) state;
		if (renderState.tb_isRidingFlyingCarpet()) {
			// This comes after the vanilla rotations, so the pitch turns around the already
			// rotated body's X axis; the tilt is in degrees, so a value of 10 leans the model 10
			// degrees about positive X.
			poseStack.mulPose(Axis.XP.rotationDegrees(renderState.tb_getFlyingCarpetTilt()));
		}
	}
}
