// Stand-in for Minecraft's ItemStackRenderState: only the members this mod calls.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

/** The model of the stack it was updated with, in its display context. */
public class ItemStackRenderState {
    public ItemStack stack = ItemStack.EMPTY;
    public ItemDisplayContext displayContext = ItemDisplayContext.NONE;

    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, int overlayCoords, int outlineColor) {
        collector.submitted.add(new SubmitNodeCollector.Placed(stack, displayContext, new Matrix4f(poseStack.last().pose()), lightCoords, 0));
    }
}
