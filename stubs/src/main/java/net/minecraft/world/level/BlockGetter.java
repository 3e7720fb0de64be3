// Stand-in for Minecraft's BlockGetter (with Forge's getExistingBlockEntity): only the members this mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public interface BlockGetter {
    BlockState getBlockState(BlockPos pos);

    @Nullable
    BlockEntity getBlockEntity(BlockPos pos);

    @Nullable
    default BlockEntity getExistingBlockEntity(BlockPos pos) {
        return getBlockEntity(pos);
    }
}
