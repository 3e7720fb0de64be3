/*
 * Shows wrapped text in a fixed box that scrolls once the text is taller than the box. A
 * MultiLineTextWidget wraps and draws the text, and its maximum width is kept at the box width
 * minus the inner padding, both at construction and in setWidth. Its height is reported as the
 * inner height that drives scrolling. setText replaces only the drawn text, while getMessage keeps
 * the constructor's text.
 */
package ovh.corail.tombstone.gui;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractTextAreaWidget;
import net.minecraft.client.gui.components.MultiLineTextWidget;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/*
 * Scrollable text area wrapping a MultiLineTextWidget, whose displayed text can differ from getMessage,
 * and without background texture.
 */
@OnlyIn(Dist.CLIENT)
public class TextWidget extends AbstractTextAreaWidget {
    private static final ResourceLocation SCROLLER_SPRITE = ResourceLocation.withDefaultNamespace("widget/scroller");
    private static final ResourceLocation SCROLLER_BACKGROUND_SPRITE = ResourceLocation.withDefaultNamespace("widget/scroller_background");
    private final MultiLineTextWidget multilineWidget;

    public TextWidget(int x, int y, int width, int height, Component text, Font font) {
        super(x, y, width, height, text);
        // The wrap width leaves room for the padding: a width of 200 with a total padding of 8
        // wraps at 192.
        multilineWidget = new MultiLineTextWidget(text, font).setMaxWidth(getWidth() - totalInnerPadding());
    }

    public TextWidget setColor(int color) {
        multilineWidget.setColor(color);
        return this;
    }

    /**
     * Only the drawn text changes; getMessage, and so narration, still return the constructor's
     * text.
     */
    public void setText(Component text) {
        multilineWidget.setMessage(text);
    }

    @Override
    protected void renderScrollbar(GuiGraphics guiGraphics) {
        if (scrollbarVisible()) {
            int x = scrollBarX();
            // The track spans the full widget height, and the thumb is drawn over it at the
            // current scroll position; both are 4 pixels wide.
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, SCROLLER_BACKGROUND_SPRITE, x, getY(), 4, getHeight());
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, SCROLLER_SPRITE, x, scrollBarY(), 4, scrollerHeight());
        }
    }

    @Override
    public void setWidth(int width) {
        super.setWidth(width);
        // Re-wraps on resize so the text follows the new box width.
        multilineWidget.setMaxWidth(this.getWidth() - this.totalInnerPadding());
    }

    @Override
    protected int getInnerHeight() {
        // The height of the wrapped text is used as the content height for scrolling.
        return multilineWidget.getHeight();
    }

    @Override
    protected double scrollRate() {
        // Pixels moved per mouse wheel step.
        return 9D;
    }

    @Override
    protected void renderBackground(GuiGraphics guiGraphics) {
        // no background texture
    }

    @Override
    public void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        if (visible) {
            // Without a scrollbar, the text is drawn straight at the widget's top-left corner,
            // bypassing the parent's rendering.
            if (!scrollbarVisible()) {
                renderBackground(guiGraphics);
                // Push and pop keep this translation from affecting later drawing.
                guiGraphics.pose().pushMatrix();
                guiGraphics.pose().translate(getX(), getY());
                multilineWidget.render(guiGraphics, mouseX, mouseY, partialTick);
                guiGraphics.pose().popMatrix();
            }
            else {
                // The parent path draws the text through renderContents and the bar through
                // renderScrollbar.
                super.renderWidget(guiGraphics, mouseX, mouseY, partialTick);
            }
        }
    }

    @Override
    protected void renderContents(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.pose().pushMatrix();
        guiGraphics.pose().translate(getInnerLeft(), getInnerTop());
        multilineWidget.render(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.pose().popMatrix();
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
        // Narrates getMessage, not the text set through setText.
        narrationElementOutput.add(NarratedElementType.TITLE, getMessage());
    }
}
