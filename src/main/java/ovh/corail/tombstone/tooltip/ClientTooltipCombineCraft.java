/*
 * Renders a combine-craft tooltip as a row of pairs, each an added item and its result drawn 16
 * pixels apart over two circular backgrounds. Each pair takes 34 pixels of width. The reported
 * width is therefore 34 times the number of combinations, and the height is 18.
 */
package ovh.corail.tombstone.tooltip;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.entity.ItemRenderer;

import ovh.corail.tombstone.helper.Helper;

public record ClientTooltipCombineCraft(TooltipCombineCraft tooltip) implements ClientTooltipComponent {
	private static final int WIDTH = 34;
	private static final int ICON_SIZE = 16;

	@Override
	@SuppressWarnings("deprecation")
	public void m_183452_(Font font, int x, int y, PoseStack poseStack, ItemRenderer itemRenderer, int zIndex) {
		final int count = this.tooltip().combinations().length;
		int startY = y + 1;
		int startX = x;
		for (int slotId = 0; slotId < count; slotId++) {
			Helper.renderCircle(poseStack, startX, startY, 0xFF15499F);
			Helper.renderCircle(poseStack, startX + ICON_SIZE, startY, 0xFF15499F);
			startX += WIDTH;
		}
		// Circles are drawn for every pair before any item, so no later circle can cover an item.
		startX = x;
		for (int slotId = 0; slotId < count; slotId++) {
			final CombinationCraft combination = this.tooltip().combinations()[slotId];
			itemRenderer.m_115218_(combination.added(), startX, startY);
			itemRenderer.m_115218_(combination.result(), startX + ICON_SIZE, startY);
			startX += WIDTH;
		}
	}

	@Override
	public int m_142069_(Font font) {
		return WIDTH * this.tooltip().combinations().length;
	}

	@Override
	public int m_142103_() {
		return ICON_SIZE + 2;
	}
}
