// Stand-in for Minecraft's ClientTooltipComponent: only the members this mod calls.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraftforge.client.event.RegisterClientTooltipComponentFactoriesEvent;

public interface ClientTooltipComponent {
    /** The client part of an item's tooltip image: Forge's registered factories, else the host knows none of the mod's. */
    static ClientTooltipComponent create(TooltipComponent component) {
        final var factory = RegisterClientTooltipComponentFactoriesEvent.FACTORIES.get(component.getClass());
        if (factory == null) {
            throw new IllegalArgumentException("Unknown TooltipComponent");
        }
        return factory.apply(component);
    }

    int getHeight(Font font);

    int getWidth(Font font);

    default void extractImage(Font font, int x, int y, int width, int height, GuiGraphicsExtractor graphics) {
    }
}
