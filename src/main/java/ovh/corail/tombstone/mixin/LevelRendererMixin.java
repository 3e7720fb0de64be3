/*
 * Draws a coloured box outline around the location the marker handler is showing, just before the
 * world renderer finalizes its gizmo collection. It only draws when the configured marker type is
 * BOX, a client player and level exist, and the location is set and in the player's dimension. The
 * colour cycles through hues over time. The box is placed relative to the camera and pulled in to
 * at most 200 blocks along the same direction.
 */
package ovh.corail.tombstone.mixin;

import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.Location;
import ovh.corail.tombstone.helper.MarkerHandler;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.particle.ParticleRenderTypes;

@Mixin(value = LevelRenderer.class, priority = 1031)
public class LevelRendererMixin {

	@Inject(method = "submitFeatures", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/LevelRenderer;finalizeGizmoCollection()V"))
	private void methodSubmitCustomGeometry(LevelRenderState levelRenderState, SubmitNodeCollector submitNodeCollector, boolean renderOutline, CallbackInfo ci, @Local PoseStack poseStack) {
		final Minecraft mc = Minecraft.getInstance();
		if (ConfigTombstone.client.markerType.get() != ConfigTombstone.Client.MarkerType.BOX || mc.player == null || mc.level == null) {
			return;
		}
		final Location shownLocation = MarkerHandler.instance.getShownLocation();
		// An origin location counts as no marker to show.
		if (shownLocation.isOrigin() || !shownLocation.isSameDimension(mc.player.level())) {
			return;
		}
		// This width is doubled when the outline is submitted.
		float lineWidth = Minecraft.getInstance().gameRenderer.gameRenderState().windowRenderState.appropriateLineWidth;
		// The hue moves one step for each 15 units of system time and wraps every 5400 units. For
		// example, 7500 gives 500 % 360 = 140, which is a hue of 140/360.
		final float[] colors = Helper.getHSBtoRGBF((TimeHelper.systemTime() / 15L % 360L) / 360F, 1F, 1F);
		final Vec3 cameraPosition = levelRenderState.cameraRenderState.pos;
		// The position is taken from the block's lower corner, so the unit block shape drawn at
		// this offset covers the whole block.
		Vec3 position = Vec3.atLowerCornerOf(shownLocation.getPos()).subtract(cameraPosition);
		// keep distant markers within a visible range in the same direction
		if (position.length() > 200D) {
			// For example, a marker 500 blocks away is drawn 200 blocks from the camera along the
			// same direction.
			position = position.normalize().scale(200D);
		}
		// Push and pop keep this translation from reaching anything submitted later with the same
		// pose stack.
		poseStack.pushPose();
		poseStack.translate(position.x, position.y, position.z);
		submitNodeCollector.submitShapeOutline(poseStack, Shapes.block(), ParticleRenderTypes.LINES_NO_DEPTH, Helper.convertColorToInt(1F, colors[0], colors[1], colors[2]), lineWidth * 2F, true);
		poseStack.popPose();
	}

}
