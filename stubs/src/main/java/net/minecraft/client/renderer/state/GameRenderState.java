// Stand-in for Minecraft's GameRenderState: only the members this mod calls.
package net.minecraft.client.renderer.state;

public class GameRenderState {
    public final WindowRenderState windowRenderState = new WindowRenderState();
}
