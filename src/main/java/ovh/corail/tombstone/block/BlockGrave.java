/*
 * Defines the player grave block: hardness -1, which the game treats as unbreakable, a huge blast
 * resistance, and a registry id taken from its grave model. Its codec stores only the model
 * ordinal. A right-click on the server hands the stored inventory back through
 * BlockEntityPlayerGrave, onDrop spills every slot into the world, and the ticker runs that block
 * entity's client or server tick.
 */
package ovh.corail.tombstone.block;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.items.IItemHandler;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.block.entity.BlockEntityPlayerGrave;
import ovh.corail.tombstone.registry.ModBlocks;

/**
 * The grave of a dead player, holding the player's items; it can't be mined, it is opened.
 */
public final class BlockGrave extends BlockGraveBase {
	/**
	 * Decoding goes through GraveModel.byId, so an ordinal out of range, such as 99, comes back as
	 * GRAVE_NORMAL instead of failing.
	 */
	public static final MapCodec<BlockGrave> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
			Codec.INT.fieldOf("grave_model").forGetter(block -> block.graveModel.ordinal())
	).apply(instance, modelId -> new BlockGrave(GraveModel.byId(modelId))));

	public BlockGrave(GraveModel graveModel) {
		// The id comes from the model, so GRAVE_CROSS registers as tombstone:grave_cross; each
		// model therefore needs its own instance.
		super(BlockBehaviour.Properties.of().strength(-1F, 18000000F).setId(ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("tombstone", graveModel.getSerializedName()))), graveModel);
	}

	@Override
	protected MapCodec<BlockGrave> codec() {
		return CODEC;
	}

	/**
	 * Gives the items back to the player who opens it: its owner, or anyone once it no longer needs access.
	 */
	@Override
	protected InteractionResult useWithoutItem(final BlockState state, final Level level, final BlockPos pos, final Player player, final BlockHitResult hit) {
		// The client, a player that is not a server player, or a missing or different block entity
		// all pass, so only the server goes on.
		if (level.isClientSide() || !(player instanceof ServerPlayer serverPlayer) || !(level.getBlockEntity(pos) instanceof BlockEntityPlayerGrave grave)) {
			return InteractionResult.PASS;
		}
		// isOwner accepts anyone when the grave has no owner id, so a player is refused only when
		// access is still needed and the id belongs to someone else.
		if (grave.getNeedAccess() && !grave.isOwner(player)) {
			return InteractionResult.FAIL;
		}
		grave.giveInventory(serverPlayer);
		return InteractionResult.SUCCESS;
	}

	@Override
	public void onDrop(final Level level, final BlockPos pos, final BlockState oldState) {
		if (level.getBlockEntity(pos) instanceof BlockEntityPlayerGrave grave) {
			final IItemHandler inventory = grave.getInventory();
			for (int slot = 0; slot < inventory.getSlots(); slot++) {
				// Extracting the slot's full count with simulate false takes the stack out of the
				// handler as it is dropped at the grave's position.
				Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), inventory.extractItem(slot, inventory.getStackInSlot(slot).getCount(), false));
			}
		}
	}

	@Override
	public BlockEntity newBlockEntity(final BlockPos pos, final BlockState state) {
		return new BlockEntityPlayerGrave(pos, state);
	}

	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(final Level level, final BlockState state, final BlockEntityType<T> entityType) {
		// The helper gives a ticker only when entityType is ModBlocks.tile_grave; the side picks
		// which static tick method runs.
		return createTickerHelper(entityType, ModBlocks.tile_grave, level.isClientSide() ? BlockEntityPlayerGrave::clientTick : BlockEntityPlayerGrave::serverTick);
	}
}
