// Stand-in for Minecraft's LightmapRenderState: only the members this mod calls.
package net.minecraft.client.renderer.state;

public class LightmapRenderState {
    public float nightVisionEffectIntensity;
}
