package ovh.corail.tombstone.item;

import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import ovh.corail.tombstone.entity.FlyingCarpet;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.registry.ModDataComponents;

/**
 * The flying carpet as an item: it keeps the carpet's texture variant and energy.
 */
public class ItemFlyingCarpet extends Item {
	public ItemFlyingCarpet(Properties properties) {
		super(properties);
	}

	public int getVariant(ItemStack stack) {
		return Mth.clamp(stack.getOrDefault(ModDataComponents.MODEL_TEXTURE, 0), 0, FlyingCarpet.VARIANT_COUNT - 1);
	}

	public void setVariant(ItemStack stack, int variant) {
		stack.set(ModDataComponents.MODEL_TEXTURE, Mth.clamp(variant, 0, FlyingCarpet.VARIANT_COUNT - 1));
	}

	public void setEnergy(ItemStack stack, int energy) {
		stack.set(ModDataComponents.ENERGY, energy);
	}

	public ItemStack getRandomVariant() {
		final ItemStack stack = new ItemStack(this);
		setVariant(stack, Helper.RANDOM.nextInt(FlyingCarpet.VARIANT_COUNT));
		return stack;
	}

}
