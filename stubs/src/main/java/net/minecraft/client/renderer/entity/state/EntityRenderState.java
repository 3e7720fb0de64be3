// Stand-in for Minecraft's EntityRenderState: only the members this mod calls.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public float ageInTicks;
    public int lightCoords;
    public boolean isInvisible;
    public int outlineColor;

    public boolean appearsGlowing() {
        return outlineColor != 0;
    }
}
