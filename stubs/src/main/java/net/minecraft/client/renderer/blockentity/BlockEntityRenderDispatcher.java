// Stand-in for Minecraft's BlockEntityRenderDispatcher: only the members this mod calls.
package net.minecraft.client.renderer.blockentity;

import java.util.Map;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

import org.jetbrains.annotations.Nullable;

public class BlockEntityRenderDispatcher {
    private Map<BlockEntityType<?>, BlockEntityRenderer<?, ?>> renderers = Map.of();

    @Nullable
    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> BlockEntityRenderer<E, ?> getRenderer(E blockEntity) {
        return (BlockEntityRenderer<E, ?>) renderers.get(blockEntity.getType());
    }

    /** The resource reload builds the registered renderers. */
    public void onResourceManagerReload() {
        // The renderers get newly made, empty model set and resolvers here, and a context with
        // fewer services than the game passes in its reload.
        renderers = BlockEntityRenderers.createBlockEntityRenderers(new BlockEntityRendererProvider.Context(new EntityModelSet(), new ItemModelResolver(), new BlockModelResolver()));
    }
}
