// Stand-in for Minecraft's TextureSetup: only the members this mod calls.
package net.minecraft.client.gui.render;

public final class TextureSetup {
    private static final TextureSetup NO_TEXTURE = new TextureSetup();

    private TextureSetup() {
    }

    public static TextureSetup noTexture() {
        return NO_TEXTURE;
    }
}
