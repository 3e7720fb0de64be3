// Stand-in for Minecraft's FluidState: only the members this mod calls; the stand-in world has no fluid.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
    /**
     * Always air here, while Minecraft gives the block state of the fluid itself.
     */
    public BlockState createLegacyBlock() {
        return Blocks.AIR.defaultBlockState();
    }
}
