// Stand-in for Minecraft's ModelFeatureRenderer: only the members this mod calls.
package net.minecraft.client.renderer.feature;

public class ModelFeatureRenderer {
    public static class CrumblingOverlay {
    }
}
