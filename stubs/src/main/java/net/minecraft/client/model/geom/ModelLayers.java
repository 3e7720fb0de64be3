// Stand-in for Minecraft's ModelLayers: only the members this mod calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public final class ModelLayers {
    public static final ModelLayerLocation WOLF = new ModelLayerLocation(Identifier.withDefaultNamespace("wolf"), "main");

    private ModelLayers() {
    }


    public static final ModelLayerLocation STRAY = new ModelLayerLocation(Identifier.withDefaultNamespace("stray"), "main");
    public static final ModelLayerLocation STRAY_OUTER_LAYER = new ModelLayerLocation(Identifier.withDefaultNamespace("stray"), "outer");
    /**
     * All four armour pieces use the body layer here, unlike Minecraft's separate armour layers.
     */
    public static final net.minecraft.client.renderer.entity.ArmorModelSet<ModelLayerLocation> STRAY_ARMOR = new net.minecraft.client.renderer.entity.ArmorModelSet<>(STRAY, STRAY, STRAY, STRAY);
}
