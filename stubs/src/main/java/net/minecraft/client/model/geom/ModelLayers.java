// Stand-in for Minecraft's ModelLayers: only the members this mod calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public final class ModelLayers {
    public static final ModelLayerLocation WOLF = new ModelLayerLocation(Identifier.withDefaultNamespace("wolf"), "main");

    private ModelLayers() {
    }
}
