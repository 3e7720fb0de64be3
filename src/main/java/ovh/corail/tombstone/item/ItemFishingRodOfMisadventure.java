package ovh.corail.tombstone.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemFishingRodOfMisadventure extends Item {
	public ItemFishingRodOfMisadventure(Properties properties) {
		super(properties);
	}

	public ItemStack createItemStack(boolean enchanted, boolean ancient) {
		return new ItemStack(this);
	}
}
