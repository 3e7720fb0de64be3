// Stand-in for Minecraft's PictureInPictureRenderer: only the members this mod calls.
package net.minecraft.client.gui.render.pip;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.render.state.pip.PictureInPictureRenderState;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.SubmitNodeCollector;

public abstract class PictureInPictureRenderer<S extends PictureInPictureRenderState> {
    /**
     * The buffer source is dropped here; Minecraft's renderer keeps it for drawing.
     */
    protected PictureInPictureRenderer(MultiBufferSource.BufferSource bufferSource) {
    }

    public abstract Class<S> getRenderStateClass();

    protected abstract void renderToTexture(S renderState, PoseStack poseStack, SubmitNodeCollector collector);

    protected abstract String getTextureLabel();

    protected float getTranslateY(int height, int guiScale) {
        return height;
    }
}
