/*
 * Sets the night vision intensity to full in the extracted lightmap state when the client has true
 * sight, or has water vision while the player's eyes are in water. The hook runs just before
 * extraction writes the night vision colour field. It reads two static flags kept by the client
 * event handler.
 */
package ovh.corail.tombstone.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightmapRenderStateExtractor;
import net.minecraft.client.renderer.state.LightmapRenderState;
import net.minecraft.tags.FluidTags;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ovh.corail.tombstone.event.ClientEventHandler;

@Mixin(value = LightmapRenderStateExtractor.class, priority = 1031)
public abstract class LightmapRenderStateExtractorMixin {
	/**
	 * This is the extractor's own client reference, used to reach the local player.
	 */
	@Shadow
	@Final
	private Minecraft minecraft;


	@Inject(method = "extract", at = @At(value = "FIELD", target = "Lnet/minecraft/client/renderer/state/LightmapRenderState;nightVisionColor:Lorg/joml/Vector3fc;", opcode = Opcodes.PUTFIELD, shift = At.Shift.BEFORE))
	private void methodExtract(LightmapRenderState renderState, float partialTicks, CallbackInfo ci) {
		if (minecraft.player != null) {
			// Water vision only counts while the eyes are in water, but true sight applies
			// everywhere.
			if (ClientEventHandler.hasTrueSight || (ClientEventHandler.hasWaterVision && minecraft.player.isEyeInFluid(FluidTags.WATER))) {
				renderState.nightVisionEffectIntensity = 1.0F;
			}
		}
	}
}
