package ovh.corail.tombstone.item;

import java.util.Locale;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModItems;

/**
 * A scroll that casts one buff.
 */
public class ItemScrollBuff extends Item {
	public ItemScrollBuff(Properties properties) {
		super(properties);
	}

	public static ItemStack createRandomScrollBuff(boolean enchanted, boolean ancient) {
		final SpellBuff spellBuff = SpellBuff.values()[Helper.RANDOM.nextInt(SpellBuff.values().length)];
		return ancient ? spellBuff.getAncientStack() : spellBuff.getEnchantedStack();
	}

	public enum SpellBuff {
		PRESERVATION, FEATHER_FALL, PURIFICATION;

		public String getName() {
			return "scroll_of_" + name().toLowerCase(Locale.ROOT);
		}

		public ItemStack getEnchantedStack() {
			return new ItemStack(ModItems.scroll_buff.get(this));
		}

		public ItemStack getAncientStack() {
			final ItemStack stack = getEnchantedStack();
			stack.set(ModDataComponents.ANCIENT, true);
			return stack;
		}
	}
}
