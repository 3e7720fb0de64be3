// Stand-in for Minecraft's EntityRenderDispatcher: only the members this mod calls.
package net.minecraft.client.renderer.entity;

import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;

import org.jetbrains.annotations.Nullable;

public class EntityRenderDispatcher {
    private Map<EntityType<?>, EntityRenderer<?, ?>> renderers = Map.of();

    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T, ?> getRenderer(T entity) {
        return (EntityRenderer<? super T, ?>) renderers.get(entity.getType());
    }

    /** The resource reload: builds the registered renderers, then Forge lets the mods add layers. */
    public void onResourceManagerReload() {
        renderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context());
        EntityRenderersEvent.AddLayers.BUS.post(new EntityRenderersEvent.AddLayers(renderers));
    }
}
