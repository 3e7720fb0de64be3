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

    /**
     * A null screen only clears the current one here, whereas Minecraft opens the title screen
     * when no level is loaded and calls removed on the screen it replaces.
     */
    public void setScreen(@Nullable Screen screen) {
        gui.setScreen(screen);
        if (screen != null) {
            // the GUI-scaled size of an 854x480 window
            screen.init(427, 240);
        }
    }


    // the client's renderers and particles
    public final net.minecraft.client.particle.ParticleEngine particleEngine = new net.minecraft.client.particle.ParticleEngine();


    public final net.minecraft.client.renderer.GameRenderer gameRenderer = new net.minecraft.client.renderer.GameRenderer();


    private final DeltaTracker deltaTracker = new DeltaTracker();


    private final net.minecraft.client.resources.model.AtlasManager atlasManager = new net.minecraft.client.resources.model.AtlasManager();


    private final net.minecraft.client.renderer.entity.EntityRenderDispatcher entityRenderDispatcher = new net.minecraft.client.renderer.entity.EntityRenderDispatcher();


    public DeltaTracker getDeltaTracker() {
        return deltaTracker;
    }


    public net.minecraft.client.resources.model.AtlasManager getAtlasManager() {
        return atlasManager;
    }


    public net.minecraft.client.renderer.entity.EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }


    public final net.minecraft.client.gui.Font font = new net.minecraft.client.gui.Font();


    private final net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher blockEntityRenderDispatcher = new net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher();


    public net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() {
        return blockEntityRenderDispatcher;
    }
}
