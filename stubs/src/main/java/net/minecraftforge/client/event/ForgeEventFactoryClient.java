// Stand-in for Forge's ForgeEventFactoryClient: only the members this mod calls.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;

/** The render living events: no listener cancels them in the stand-in. */
public final class ForgeEventFactoryClient {
    private ForgeEventFactoryClient() {
    }

    public static <S extends LivingEntityRenderState> boolean onRenderLivingPre(S state, LivingEntityRenderer<?, S, ?> renderer, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState cameraRenderState) {
        // Always false; Forge returns true when a listener cancels.
        return false;
    }

    public static <S extends LivingEntityRenderState> void onRenderLivingPost(S state, LivingEntityRenderer<?, S, ?> renderer, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState cameraRenderState) {
    }
}
