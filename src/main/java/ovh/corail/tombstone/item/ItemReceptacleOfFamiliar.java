package ovh.corail.tombstone.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemReceptacleOfFamiliar extends Item {
	public ItemReceptacleOfFamiliar(Properties properties) {
		super(properties);
	}

	public ItemStack createReceptacleWithFamiliar(String entityId) {
		return new ItemStack(this);
	}

	public ItemStack setRandomFamiliar(ItemStack stack) {
		return stack;
	}
}
