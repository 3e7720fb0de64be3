/*
 * Draws a row of single item icons for a simple combine tooltip, each over a circle whose color
 * depends on whether its combination is shaded. Icons start at x + 1 and step 17 pixels apart. A
 * shaded icon also gets an extra fill drawn over its 16 by 16 area after the item.
 */
package ovh.corail.tombstone.tooltip;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.lwjgl.opengl.GL11;

import ovh.corail.tombstone.helper.Helper;

@OnlyIn(Dist.CLIENT)
public record ClientTooltipCombineSimple(TooltipCombineSimple tooltip) implements ClientTooltipComponent {
	private static final int ICON_SIZE = 16;

	@Override
	@SuppressWarnings("deprecation")
	public void m_183452_(Font font, int x, int y, PoseStack poseStack, ItemRenderer itemRenderer, int zIndex) {
		final int count = this.tooltip().combinations().length;
		// render icon background
		int startY = y + 1;
		int startX = x + 1;
		for (int slotId = 0; slotId < count; slotId++) {
			int endX = startX + ICON_SIZE;
			Helper.renderCircle(poseStack, startX, startY, getIcon(slotId).shaded() ? 0xFF101040 : 0xFF5050AF);
			// endX + 1 gives a step of 17, which is 16 for the icon plus a 1 pixel gap, matching
			// the step in the item loop below.
			startX = endX + 1;
		}
		// render icon
		startX = x + 1;
		for (int slotId = 0; slotId < count; slotId++) {
			renderIcon(startX, startY, slotId, poseStack, itemRenderer);
			startX += ICON_SIZE + 1;
		}
	}

	private void renderIcon(int x, int y, int slotId, PoseStack poseStack, ItemRenderer itemRenderer) {
		final CombinationSimple icon = getIcon(slotId);
		itemRenderer.m_115218_(icon.added(), x, y);
		if (icon.shaded()) {
			// The comparison mode is set to GL_GREATER only for the fill and is set back to
			// GL_LEQUAL right after, so later drawing is not left in the changed mode.
			RenderSystem.m_69456_(GL11.GL_GREATER);
			GuiComponent.m_93172_(poseStack, x, y, x + ICON_SIZE, y + ICON_SIZE, 0xA0404040);
			RenderSystem.m_69456_(GL11.GL_LEQUAL);
		}
	}

	private CombinationSimple getIcon(int id) {
		// The clamp keeps the index within the array. The render loops only pass 0 to length - 1,
		// where it changes nothing.
		return this.tooltip().combinations()[Mth.m_14045_(id, 0, this.tooltip().combinations().length - 1)];
	}

	@Override
	public int m_142069_(Font font) {
		// The width reserves 18 per icon plus 2, a little more than the 17 pixel step used when
		// drawing. For 3 icons that is 56.
		return this.tooltip().combinations().length * (ICON_SIZE + 2) + 2;
	}

	@Override
	public int m_142103_() {
		return ICON_SIZE + 4;
	}
}
