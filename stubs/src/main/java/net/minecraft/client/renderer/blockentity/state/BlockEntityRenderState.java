// Stand-in for Minecraft's BlockEntityRenderState: only the members this mod calls.
package net.minecraft.client.renderer.blockentity.state;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityRenderState {
    public BlockState blockState = Blocks.AIR.defaultBlockState();
    public int lightCoords;
}
