/*
 * A GUI render state that turns one rectangle into a single quad for the given pipeline, with the
 * pose applied. It reports the screen area the quad covers, so the GUI renderer can clip or sort
 * it.
 */
package ovh.corail.tombstone.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.render.TextureSetup;
import net.minecraft.client.gui.render.state.GuiElementRenderState;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3x2f;

/**
 * A rectangle whose colour goes from colorFrom on its left side to colorTo on its right side.
 */
public record GradientRenderState(RenderPipeline pipeline, TextureSetup textureSetup, Matrix3x2f pose, int x0, int y0, int x1, int y1, int colorFrom, int colorTo, @Nullable ScreenRectangle scissorArea) implements GuiElementRenderState {
    @Override
    public void buildVertices(VertexConsumer consumer) {
        // The corners go top-left, bottom-left, bottom-right, top-right. Only the right edge takes
        // colorTo, so the colour blends across the width and stays the same down each column.
        consumer.addVertexWith2DPose(pose, x0, y0).setColor(colorFrom);
        consumer.addVertexWith2DPose(pose, x0, y1).setColor(colorFrom);
        consumer.addVertexWith2DPose(pose, x1, y1).setColor(colorTo);
        consumer.addVertexWith2DPose(pose, x1, y0).setColor(colorTo);
    }

    @Override
    @Nullable
    public ScreenRectangle bounds() {
        // Width and height come from the corners; for example, x0=10 and x1=50 give a width of 40.
        // transformMaxBounds returns the box that holds the rectangle after the pose.
        final ScreenRectangle rectangle = new ScreenRectangle(x0, y0, x1 - x0, y1 - y0).transformMaxBounds(pose);
        // With a scissor area, only the overlap counts, and intersection gives null when they
        // don't meet.
        return scissorArea != null ? scissorArea.intersection(rectangle) : rectangle;
    }
}
