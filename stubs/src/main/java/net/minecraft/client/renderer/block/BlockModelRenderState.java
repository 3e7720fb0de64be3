// Stand-in for Minecraft's BlockModelRenderState: only the members this mod calls.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** The model of one block state; a submit keeps the state it shows then. */
public class BlockModelRenderState {
    BlockState state = Blocks.AIR.defaultBlockState();

    public void submitWithZOffset(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, int overlayCoords, int outlineColor) {
        collector.submitted.add(new SubmitNodeCollector.Placed(state, null, new org.joml.Matrix4f(poseStack.last().pose()), lightCoords, 0));
    }
}
