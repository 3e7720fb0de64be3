// Stand-in for Minecraft's GuiGraphicsExtractor: only the members this mod calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.render.state.GuiRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3x2fStack;

/** Keeps the fills and blits asked for, in order; other elements go to the render state. */
public class GuiGraphicsExtractor {
    public final List<Object> drawn = new ArrayList<>();
    private final GuiRenderState renderState = new GuiRenderState();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final ScissorStack scissorStack = new ScissorStack();

    public GuiRenderState getRenderState() {
        return renderState;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public ScissorStack getScissorStack() {
        return scissorStack;
    }

    /**
     * Records the rectangle in drawn instead of drawing it as Minecraft does; the colour is kept
     * unchanged.
     */
    public void fill(int x0, int y0, int x1, int y1, int color) {
        drawn.add(new Fill(x0, y0, x1, y1, color));
    }

    /**
     * The pipeline, UV offsets and texture size are dropped, so only what was blitted, where and
     * how large is recorded.
     */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int uWidth, int vHeight, int textureWidth, int textureHeight, int color) {
        drawn.add(new Blit(texture, x, y, width, height, color));
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int spriteWidth, int spriteHeight, int u, int v, int x, int y, int width, int height) {
        drawn.add(new Blit(sprite, x, y, width, height, -1));
    }

    public void item(ItemStack stack, int x, int y) {
        drawn.add(new ItemIcon(stack, x, y));
    }

    /** Hovering a stack: the client component of its tooltip image, drawn at once. */
    public void setTooltipForNextFrame(Font font, ItemStack stack, int x, int y) {
        stack.getItem().getTooltipImage(stack).map(ClientTooltipComponent::create).ifPresent(image -> {
            drawn.add(image);
            image.extractImage(font, x, y, image.getWidth(font), image.getHeight(font), this);
        });
    }

    public record Fill(int x0, int y0, int x1, int y1, int color) {
    }

    public record ItemIcon(ItemStack stack, int x, int y) {
    }

    public record Blit(Identifier texture, int x, int y, int width, int height, int color) {
    }

    public static class ScissorStack {
        /**
         * Always null here, as if nothing were pushed; Minecraft returns the innermost pushed
         * rectangle.
         */
        @Nullable
        public ScreenRectangle peek() {
            return null;
        }
    }
}
