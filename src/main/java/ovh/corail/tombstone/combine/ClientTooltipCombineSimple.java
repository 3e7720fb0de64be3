/*
 * Draws a row of circular icon slots inside an item tooltip, one per entry of the wrapped
 * TooltipCombineSimple, and reports the space that row takes. When the showTooltipCombine client
 * option is off, nothing is drawn and both size methods return 0. Every circle is painted in a
 * first pass and every item in a second, so the items sit on top of their circles.
 */
package ovh.corail.tombstone.combine;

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

import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.helper.Helper;

@OnlyIn(Dist.CLIENT)
public record ClientTooltipCombineSimple(TooltipCombineSimple tooltip) implements ClientTooltipComponent {
    private static final int ICON_SIZE = 18;

    @Override
    public void m_183452_(Font font, int x, int y, PoseStack poseStack, ItemRenderer itemRenderer, int zIndex) {
        if (!ConfigTombstone.client.showTooltipCombine.get()) {
            return;
        }
        final int count = tooltip().combinations().length;
        int startY = y + 1;
        int startX = x + 1;
        // Each slot starts 19 units after the previous one (18 for the icon plus a 1-unit gap).
        // With 3 entries the circles start at x+1, x+20 and x+39.
        for (int slotId = 0; slotId < count; slotId++) {
            final int endX = startX + ICON_SIZE;
            Helper.renderCircle(poseStack, startX, startY, getIcon(slotId).shaded() ? 0xFF101040 : 0xFF5050AF, ICON_SIZE);
            startX = endX + 1;
        }
        startX = x + 1;
        // The second loop restarts at x+1 and uses the same 19-unit step, so each item lines up
        // with its circle.
        for (int slotId = 0; slotId < count; slotId++) {
            renderIcon(startX, startY, slotId, poseStack, itemRenderer);
            startX += ICON_SIZE + 1;
        }
    }

    private void renderIcon(int x, int y, int slotId, PoseStack poseStack, ItemRenderer itemRenderer) {
        final CombineSimple icon = getIcon(slotId);
        // The item is inset by 1 unit inside its 18-unit slot.
        itemRenderer.m_115218_(icon.added(), x + 1, y + 1);
        if (icon.shaded()) {
            // GL_GREATER is passed to RenderSystem only around the grey overlay, and GL_LEQUAL
            // right after, so later drawing goes back to that comparison.
            RenderSystem.m_69456_(GL11.GL_GREATER);
            GuiComponent.m_93172_(poseStack, x, y, x + ICON_SIZE, y + ICON_SIZE, 0xA0404040);
            RenderSystem.m_69456_(GL11.GL_LEQUAL);
        }
    }

    private CombineSimple getIcon(int id) {
        // The index is bounded to 0..length-1, so with 3 entries an id of 5 reads entry 2.
        return tooltip().combinations()[Mth.m_14045_(id, 0, tooltip().combinations().length - 1)];
    }

    @Override
    public int m_142069_(Font font) {
        // Each entry is given 20 units, so 3 entries report 60.
        return ConfigTombstone.client.showTooltipCombine.get() ? tooltip().combinations().length * (ICON_SIZE + 2) : 0;
    }

    @Override
    public int m_142103_() {
        return ConfigTombstone.client.showTooltipCombine.get() ? ICON_SIZE + 3 : 0;
    }
}
