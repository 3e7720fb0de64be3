/*
 * Runs before every block change in a chunk and, on the server only, reacts when a player grave or
 * a decorative grave is about to become a block outside its own grave group. If the grave may be
 * removed, it drops its contents at once. Otherwise its block entity data is saved now and a fast
 * callback later puts back the old state and reloads that data. The old state is read from the
 * level at the head of the call, so the grave is still in place when the check runs.
 */
package ovh.corail.tombstone.mixin;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ovh.corail.tombstone.block.BlockGraveBase;
import ovh.corail.tombstone.helper.CallbackHandler;
import ovh.corail.tombstone.helper.DeathHandler;
import ovh.corail.tombstone.helper.SerializationHelper;
import ovh.corail.tombstone.registry.ModBlocks;

@Mixin(value = LevelChunk.class, priority = 1031)
public class LevelChunkMixin {

	@Inject(method = "setBlockState", at = @At("HEAD"))
	private void methodSetBlockState(BlockPos pos, BlockState newState, int flag, CallbackInfoReturnable<BlockState> callbackInfoReturnable) {
		final LevelChunk thisLevelChunk = (LevelChunk) (Object) this;
		final Level level = thisLevelChunk.getLevel();
		// Without a level there is nothing to read the old state from and no grave rules to apply,
		// so the change goes ahead untouched.
		if (level == null) {
			return;
		}
		final BlockState oldState = level.getBlockState(pos);
		final Block oldBlock = oldState.getBlock();
		// Swapping a player grave for air matches, but swapping one player grave for another does
		// not, because the new block is still in the same group.
		if (!level.isClientSide() &&
				((ModBlocks.isPlayerGrave(oldBlock) && !ModBlocks.isPlayerGrave(newState.getBlock())) ||
						(ModBlocks.isDecorativeGrave(oldBlock) && !ModBlocks.isDecorativeGrave(newState.getBlock())))
		) {
			// drop the grave content when the grave is allowed to be removed
			if (DeathHandler.INSTANCE.canRemovePlayerGrave(level, pos)) {
				((BlockGraveBase) oldBlock).onDrop(level, pos, oldState);
			} else {
				// snapshot the grave to restore it later
				Optional.ofNullable(level.getBlockEntity(pos)).ifPresent(grave -> {
					// The snapshot has to be taken here, before this setBlockState replaces the
					// block and its block entity.
					final CompoundTag oldNbt = grave.saveWithFullMetadata(level.registryAccess());
					// The restore is deferred so that it runs after the change that is now in
					// progress has been applied.
					CallbackHandler.addFastCallback(() -> {
						level.setBlockAndUpdate(pos, oldState);
						Optional.ofNullable(level.getBlockEntity(pos)).ifPresent(newGrave -> {
							// Placing oldState creates a fresh block entity, and the saved data is
							// loaded into it so the grave gets its contents back.
							SerializationHelper.convertToValueInput(oldNbt, level.registryAccess(), newGrave::loadWithComponents);
							newGrave.setChanged();
							level.sendBlockUpdated(pos, newState, oldState, 3);
						});
					});
				});
			}
		}
	}
}
