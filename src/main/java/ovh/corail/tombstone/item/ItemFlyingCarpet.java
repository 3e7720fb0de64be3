/*
 * Moves between the carpet item and the carpet entity. The stack stores a texture variant and an
 * energy value in data components. Using the item on a block spawns the entity with those values,
 * but only on the server.
 */
package ovh.corail.tombstone.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;

import ovh.corail.tombstone.entity.FlyingCarpet;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModEntities;

/**
 * The flying carpet as an item: it keeps the carpet's texture variant and energy.
 */
public class ItemFlyingCarpet extends Item {
	public ItemFlyingCarpet(Properties properties) {
		super(properties);
	}

	public int getVariant(ItemStack stack) {
		// A missing component reads as variant 0, and any stored value outside 0 to VARIANT_COUNT
		// - 1 is clamped to the nearer end.
		return Mth.clamp(stack.getOrDefault(ModDataComponents.MODEL_TEXTURE, 0), 0, FlyingCarpet.VARIANT_COUNT - 1);
	}

	public void setVariant(ItemStack stack, int variant) {
		stack.set(ModDataComponents.MODEL_TEXTURE, Mth.clamp(variant, 0, FlyingCarpet.VARIANT_COUNT - 1));
	}

	public void setEnergy(ItemStack stack, int energy) {
		stack.set(ModDataComponents.ENERGY, energy);
	}

	/**
	 * Used on a block, the carpet is put down on it with the stack's energy, variant and name, if the
	 * place above is free.
	 */
	@Override
	public InteractionResult useOn(UseOnContext context) {
		final BlockPos pos = context.getClickedPos().above();
		if (!context.getLevel().isEmptyBlock(pos)) {
			return InteractionResult.FAIL;
		}
		final ItemStack stack = context.getItemInHand();
		// Only the server spawns the entity; the client skips the spawn but still shrinks the
		// stack and returns success.
		if (!context.getLevel().isClientSide()) {
			final FlyingCarpet carpet = ModEntities.flying_carpet.create(context.getLevel(), EntitySpawnReason.SPAWN_ITEM_USE);
			if (carpet == null) {
				return InteractionResult.FAIL;
			}
			// Centred on the block horizontally, standing on its bottom face.
			carpet.setPos(pos.getX() + 0.5d, pos.getY(), pos.getZ() + 0.5d);
			// Without stored energy, the carpet keeps whatever energy it starts with.
			if (stack.has(ModDataComponents.ENERGY)) {
				carpet.setEnergy(stack.get(ModDataComponents.ENERGY));
			}
			carpet.setVariant(getVariant(stack));
			carpet.setCustomName(stack.get(DataComponents.CUSTOM_NAME));
			context.getLevel().addFreshEntity(carpet);
		}
		stack.shrink(1);
		return InteractionResult.SUCCESS;
	}

	public ItemStack getRandomVariant() {
		final ItemStack stack = new ItemStack(this);
		// nextInt gives 0 to VARIANT_COUNT - 1, which is already inside the clamped range.
		setVariant(stack, Helper.RANDOM.nextInt(FlyingCarpet.VARIANT_COUNT));
		return stack;
	}

}
