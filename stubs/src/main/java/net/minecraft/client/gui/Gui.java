// Stand-in for Minecraft's Gui: only the members this mod calls.
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

import org.jetbrains.annotations.Nullable;

public class Gui {
    @Nullable
    private Screen screen;

    @Nullable
    public Screen screen() {
        return screen;
    }

    public void setScreen(@Nullable Screen screen) {
        this.screen = screen;
    }
}
