package ovh.corail.tombstone.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * The seasonal candy the grave guardian takes and gives.
 */
public class ItemLollipop extends Item {
	public ItemLollipop(Properties properties) {
		super(properties);
	}

	public ItemStack getRandomItemStack() {
		return getRandomItemStack(1);
	}

	public ItemStack getRandomItemStack(int count) {
		return new ItemStack(this, count);
	}
}
