// Stand-in for Minecraft's AtlasManager: only the members this mod calls.
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.Identifier;

public class AtlasManager {
    private final TextureAtlas atlas = new TextureAtlas();

    /**
     * Same atlas for any id; never throws.
     */
    public TextureAtlas getAtlasOrThrow(Identifier atlasId) {
        return atlas;
    }
}
