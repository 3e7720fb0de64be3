package ovh.corail.tombstone.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.registry.ModDataComponents;

/**
 * A magic tablet.
 */
public class ItemTablet extends Item {
	public ItemTablet(Properties properties) {
		super(properties);
	}

	/**
	 * One of the registered tablets, or an empty stack when there is none.
	 */
	public static ItemStack createRandomMagicTablet(boolean enchanted, boolean ancient) {
		return Helper.getRandomInList(BuiltInRegistries.ITEM.stream().filter(ItemTablet.class::isInstance).toList()).map(tablet -> {
			final ItemStack stack = new ItemStack(tablet);
			if (ancient) {
				stack.set(ModDataComponents.ANCIENT, true);
			}
			return stack;
		}).orElse(ItemStack.EMPTY);
	}
}
