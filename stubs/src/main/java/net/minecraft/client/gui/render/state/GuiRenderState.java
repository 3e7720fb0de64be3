// Stand-in for Minecraft's GuiRenderState: only the members this mod calls.
package net.minecraft.client.gui.render.state;

import java.util.ArrayList;
import java.util.List;

public class GuiRenderState {
    public final List<GuiElementRenderState> elements = new ArrayList<>();

    public void addGuiElement(GuiElementRenderState element) {
        elements.add(element);
    }
}
