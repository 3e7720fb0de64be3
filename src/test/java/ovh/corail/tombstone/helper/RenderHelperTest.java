/*
 * Draws through RenderHelper onto a recording GuiGraphicsExtractor and checks the results. A
 * gradient is queued as a GradientRenderState whose bounds take the pose at the time of the call,
 * and whose vertices carry the start colour on the left and the end colour on the right. Circles
 * and sprites are checked in the order they land in graphics.drawn.
 */
package ovh.corail.tombstone.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.resources.Identifier;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import ovh.corail.tombstone.gui.GradientRenderState;

class RenderHelperTest {
	@Test
	void theGuiHelpersDrawGradientsCirclesAndScaledSprites() {
		final GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
		// The pose is shifted by 5, 5, so a gradient asked for at 0, 0 with size 10 by 4 lands at
		// 5, 5.
		graphics.pose().translate(5F, 5F);
		RenderHelper.fillHorizontalGradient(graphics, 0, 0, 10, 4, 0xFF000000, 0xFFFFFFFF);
		// the pose was copied: the caller's later moves don't shift the queued gradient
		graphics.pose().translate(100F, 100F);
		final GradientRenderState gradient = (GradientRenderState) graphics.getRenderState().elements.get(0);
		// ScreenRectangle takes x, y, width and height.
		assertEquals(new ScreenRectangle(5, 5, 10, 4), gradient.bounds());
		final VertexConsumer vertices = new VertexConsumer();
		gradient.buildVertices(vertices);
		assertEquals(List.of(0xFF000000, 0xFF000000, 0xFFFFFFFF, 0xFFFFFFFF), vertices.colors, "dark on the left, light on the right");
		// The third vertex is the bottom right corner: x 5 + 10 = 15 and y 5 + 4 = 9.
		assertEquals(new Vector3f(15F, 9F, 0F), vertices.positions.get(2));
		// a circle over a background inset by one pixel; a sprite scaled from its natural size
		RenderHelper.renderCircle(graphics, 10, 20, 0xFF00FF00, 16);
		// The sprite scaled by 1.5 is recorded as a 35 by 20 blit at 0, 0 with the untinted colour
		// -1.
		RenderHelper.Sprites.ARROW_SPRITE.render(graphics, 0, 0, 1.5F);
		assertEquals(List.of(new GuiGraphicsExtractor.Fill(11, 21, 25, 35, 0xFFAAC0E4),
				new GuiGraphicsExtractor.Blit(Identifier.fromNamespaceAndPath("tombstone", "textures/block/circle.png"), 10, 20, 16, 16, 0xFF00FF00),
				new GuiGraphicsExtractor.Blit(Identifier.withDefaultNamespace("widget/page_forward_highlighted"), 0, 0, 35, 20, -1)), graphics.drawn);
	}
}
