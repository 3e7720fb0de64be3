/*
 * Draws GUI primitives by queueing them on a GuiGraphicsExtractor: horizontal gradients, tinted
 * circles over an inset square backdrop, and fixed vanilla sprites scaled from their stored
 * default sizes. Each Sprites render overload resolves a width and height, then passes them to the
 * last one, which does the drawing.
 */
package ovh.corail.tombstone.helper;

import com.mojang.blaze3d.opengl.GlStateManager;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.render.TextureSetup;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

import org.joml.Matrix3x2f;

import ovh.corail.tombstone.gui.GradientRenderState;

public class RenderHelper {
    /**
     * Circle texture for renderCircle, drawn tinted over the backdrop fill.
     */
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("tombstone", "textures/block/circle.png");

    public static void fillHorizontalGradient(GuiGraphicsExtractor graphicsExtractor, int minX, int minY, int maxX, int maxY, int colorFrom, int colorTo) {
        // The current pose is copied into a new matrix, and the top scissor is read when the
        // element is queued. Later pose or scissor changes do not affect this gradient.
        graphicsExtractor.getRenderState().addGuiElement(new GradientRenderState(RenderPipelines.GUI, TextureSetup.noTexture(), new Matrix3x2f(graphicsExtractor.pose()), minX, minY, maxX, maxY, colorFrom, colorTo, graphicsExtractor.getScissorStack().peek()));
    }

    public static void renderCircle(GuiGraphicsExtractor graphicsExtractor, int x, int y, int color, int size) {
        // Supplies a fixed opaque background color for the five-argument overload.
        renderCircle(graphicsExtractor, x, y, color, 0xFFAAC0E4, size);
    }

    public static void renderCircle(GuiGraphicsExtractor graphicsExtractor, int x, int y, int color, int colorBg, int size) {
        // The backdrop is inset one pixel from each edge of the size-by-size square and is filled
        // before the blit. The tinted texture therefore lands on top, and the backdrop shows only
        // where the texture is transparent.
        graphicsExtractor.fill(x + 1, y + 1, x - 1 + size, y - 1 + size, colorBg);
        // Region size and texture size both equal size, so the whole texture is drawn once as a
        // size-by-size square.
        graphicsExtractor.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, x, y, 0.0F, 0.0F, size, size, size, size, size, size, color);
    }

    public enum Sprites {
        ARROW_SPRITE(Identifier.withDefaultNamespace("widget/page_forward_highlighted"), 23, 13),
        MOUSE_ON(Identifier.withDefaultNamespace("toast/right_click"), 20, 20),
        MOUSE_OFF(Identifier.withDefaultNamespace("toast/mouse"), 20, 20),
        BAR_BACKGROUND_SPRITE(Identifier.withDefaultNamespace("boss_bar/yellow_background"), 182, 5),
        BAR_PROGRESS_SPRITE(Identifier.withDefaultNamespace("boss_bar/yellow_progress"), 182, 5),
        BAR_NOTCHED_12_SPRITE(Identifier.withDefaultNamespace("boss_bar/notched_12_background"), 182, 5);
        private final Identifier spriteRL;
        private final int defaultWidth;
        private final int defaultHeight;

        Sprites(final Identifier spriteRL, final int defaultWidth, final int defaultHeight) {
            this.spriteRL = spriteRL;
            this.defaultWidth = defaultWidth;
            this.defaultHeight = defaultHeight;
        }

        public void render(GuiGraphicsExtractor graphicsExtractor, int x, int y) {
            this.render(graphicsExtractor, x, y, 1.0F);
        }

        public void render(GuiGraphicsExtractor graphicsExtractor, int x, int y, float scale) {
            this.render(graphicsExtractor, x, y, scale, scale);
        }

        public void render(GuiGraphicsExtractor graphicsExtractor, int x, int y, float widthScale, float heightScale) {
            // Scaled sizes are rounded to the nearest pixel: ARROW_SPRITE at 0.5 gives
            // round(11.5)=12 by round(6.5)=7.
            this.render(graphicsExtractor, x, y, Math.round(widthScale * (float) defaultWidth), Math.round(heightScale * (float) defaultHeight));
        }

        public void render(GuiGraphicsExtractor graphicsExtractor, int x, int y, int width, int height) {
            GlStateManager._enableBlend(0);
            // Texture size and drawn size are both width by height from offset 0,0, so the full
            // sprite fills the box at x,y.
            graphicsExtractor.blitSprite(RenderPipelines.GUI_TEXTURED, this.spriteRL, width, height, 0, 0, x, y, width, height);
        }
    }
}
