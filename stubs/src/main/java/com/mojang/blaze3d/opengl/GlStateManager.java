// Stand-in for Blaze3D's GlStateManager: only the members this mod calls.
package com.mojang.blaze3d.opengl;

public final class GlStateManager {
    private GlStateManager() {
    }

    public static void _enableBlend(int buffer) {
    }
}
