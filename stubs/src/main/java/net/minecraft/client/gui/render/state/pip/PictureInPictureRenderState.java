// Stand-in for Minecraft's PictureInPictureRenderState: only the members this mod calls.
package net.minecraft.client.gui.render.state.pip;

public interface PictureInPictureRenderState {
}
