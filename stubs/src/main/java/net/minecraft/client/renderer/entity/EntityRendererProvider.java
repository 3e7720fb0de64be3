// Stand-in for Minecraft's EntityRendererProvider: only the members this mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);

    /** What renderers are built with; the stand-in loads no model. */
    class Context {
        public ModelPart bakeLayer(ModelLayerLocation layer) {
            // Any layer gives an empty part here, unlike the game, which bakes the named layer's
            // definition.
            return new ModelPart();
        }

        public net.minecraft.client.model.geom.EntityModelSet getModelSet() {
            return new net.minecraft.client.model.geom.EntityModelSet();
        }

        public net.minecraft.client.resources.model.EquipmentAssetManager getEquipmentAssets() {
            return new net.minecraft.client.resources.model.EquipmentAssetManager();
        }

        public net.minecraft.client.renderer.entity.layers.EquipmentLayerRenderer getEquipmentRenderer() {
            return new net.minecraft.client.renderer.entity.layers.EquipmentLayerRenderer();
        }
    }
}
