// Stand-in for Minecraft's ItemModelResolver: only the members this mod calls.
package net.minecraft.client.renderer.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ItemModelResolver {
    /**
     * Keeps only a stack copy and the context; Minecraft resolves the item's model layers into the
     * state.
     */
    public void updateForTopItem(ItemStackRenderState state, ItemStack stack, ItemDisplayContext context, @Nullable Level level, @Nullable LivingEntity owner, int seed) {
        state.stack = stack.copy();
        state.displayContext = context;
    }

    public void updateForLiving(ItemStackRenderState state, ItemStack stack, ItemDisplayContext context, LivingEntity entity) {
        updateForTopItem(state, stack, context, entity.level(), entity, 0);
    }
}
