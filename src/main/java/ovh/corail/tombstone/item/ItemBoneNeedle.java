package ovh.corail.tombstone.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemBoneNeedle extends Item {
	public ItemBoneNeedle(Properties properties) {
		super(properties);
	}

	public ItemStack withRandomImpregnation(ItemStack stack) {
		return stack;
	}
}
