// Stand-in for Minecraft's client: only the members this mod calls.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

import org.jetbrains.annotations.Nullable;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;

/** The one client of the process; the host sets its level and player when it joins a world. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    @Nullable
    public ClientLevel level;
    @Nullable
    public LocalPlayer player;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public final Gui gui = new Gui();

    public void setScreen(@Nullable Screen screen) {
        gui.setScreen(screen);
    }
}
