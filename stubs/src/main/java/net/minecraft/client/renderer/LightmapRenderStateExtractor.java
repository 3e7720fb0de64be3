// Stand-in for Minecraft's LightmapRenderStateExtractor: only the members this mod calls.
package net.minecraft.client.renderer;

public class LightmapRenderStateExtractor {
}
