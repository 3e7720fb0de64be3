/*
 * Base of the grave blocks: each instance is tied to one GraveModel, and every state carries a
 * marble texture id and a horizontal facing. Placement turns the grave toward the player placing
 * it, and subclasses supply the codec and decide what onDrop releases.
 */
package ovh.corail.tombstone.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * A grave of one model, in one of the marble textures.
 */
public abstract class BlockGraveBase extends BaseEntityBlock {
	/**
	 * The range 0 to 1 covers the two MarbleType values, and MarbleType.byId maps any other id
	 * back to WHITE.
	 */
	public static final IntegerProperty MODEL_TEXTURE = IntegerProperty.create("model_texture", 0, 1);
	protected final GraveModel graveModel;

	protected BlockGraveBase(Properties properties, GraveModel graveModel) {
		super(properties);
		this.graveModel = graveModel;
	}

	public GraveModel getGraveType() {
		return graveModel;
	}

	protected abstract MapCodec<? extends BlockGraveBase> codec();

	/**
	 * With no player in the context the default facing is kept; otherwise a player at yaw 0,
	 * facing south, gets a grave facing north.
	 */
	@Override
	public BlockState getStateForPlacement(final BlockPlaceContext context) {
		// the grave faces the player who places it
		return context.getPlayer() == null ? defaultBlockState() : defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.fromYRot(context.getPlayer().getYRot()).getOpposite());
	}

	@Override
	protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(MODEL_TEXTURE, BlockStateProperties.HORIZONTAL_FACING);
	}

	/**
	 * Drops what the grave holds, when it is removed.
	 */
	public abstract void onDrop(Level level, BlockPos pos, BlockState oldState);
}
