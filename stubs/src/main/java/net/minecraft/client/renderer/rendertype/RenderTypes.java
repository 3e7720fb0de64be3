// Stand-in for Minecraft's RenderTypes: only the members this mod calls.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
    private RenderTypes() {
    }

    public static RenderType entityCutout(Identifier texture) {
        return new RenderType("entity_cutout", texture);
    }

    public static RenderType entityTranslucentEmissive(Identifier texture) {
        return new RenderType("entity_translucent_emissive", texture);
    }


    /**
     * Drops the outline flag, which changes the render type in Minecraft.
     */
    public static RenderType entityTranslucentEmissive(Identifier texture, boolean outline) {
        return entityTranslucentEmissive(texture);
    }


    public static RenderType entityCutoutZOffset(Identifier texture) {
        return new RenderType("entity_cutout_z_offset", texture);
    }


    public static RenderType entitySolid(Identifier texture) {
        return new RenderType("entity_solid", texture);
    }
}
