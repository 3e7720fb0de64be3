// Stand-in for Minecraft's SubmitNodeCollector: only the members this mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;

/** Keeps what was submitted, in order; custom geometry is built at once into a recording consumer. */
public class SubmitNodeCollector {
    public final List<Object> submitted = new ArrayList<>();

    /**
     * The renderer runs at once here, unlike the game, which keeps it and calls it later when the
     * frame's geometry is drawn.
     */
    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        final VertexConsumer consumer = new VertexConsumer();
        renderer.render(poseStack.last(), consumer);
        submitted.add(new Geometry(renderType, consumer));
    }

    /**
     * Only model, state, render type, light and color are kept here; overlay, sprite, outline
     * color and crumbling overlay are ignored, though the game draws with them.
     */
    public <S> void submitModel(EntityModel<? super S> model, S state, PoseStack poseStack, RenderType renderType, int light, int overlay, int color, @Nullable Object sprite, int outlineColor, @Nullable Object crumblingOverlay) {
        submitted.add(new Model(model, state, renderType, light, color));
    }

    public void submitShapeOutline(PoseStack poseStack, VoxelShape shape, RenderType renderType, int color, float lineWidth, boolean bothSides) {
        submitted.add(new Outline(new Matrix4f(poseStack.last().pose()), renderType, color, lineWidth));
    }

    @FunctionalInterface
    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer consumer);
    }

    public record Geometry(RenderType type, VertexConsumer vertices) {
    }

    public record Model(Object model, Object state, RenderType type, int light, int color) {
    }

    public record Outline(Matrix4f pose, RenderType type, int color, float lineWidth) {
    }


    public void submitText(PoseStack poseStack, float x, float y, net.minecraft.util.FormattedCharSequence text, boolean dropShadow, net.minecraft.client.gui.Font.DisplayMode displayMode, int lightCoords, int color, int backgroundColor, int outlineColor) {
        submitted.add(new Placed(text, null, new Matrix4f(poseStack.last().pose()).translate(x, y, 0F), lightCoords, color));
    }


    /** A block, item, skull, armour piece or text line, where it was placed. */
    public record Placed(Object what, @Nullable Object how, Matrix4f pose, int light, int color) {
    }
}
