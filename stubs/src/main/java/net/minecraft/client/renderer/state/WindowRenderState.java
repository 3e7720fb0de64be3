// Stand-in for Minecraft's WindowRenderState: only the members this mod calls.
package net.minecraft.client.renderer.state;

public class WindowRenderState {
    public float appropriateLineWidth = 1F;
}
