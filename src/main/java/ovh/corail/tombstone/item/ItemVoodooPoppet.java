package ovh.corail.tombstone.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemVoodooPoppet extends Item {
	public ItemVoodooPoppet(Properties properties) {
		super(properties);
	}

	public ItemStack createEnchantedStack() {
		return new ItemStack(this);
	}
}
