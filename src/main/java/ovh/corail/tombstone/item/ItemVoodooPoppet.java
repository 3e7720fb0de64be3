package ovh.corail.tombstone.item;

import java.util.Locale;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import ovh.corail.tombstone.registry.ModDataComponents;

public class ItemVoodooPoppet extends Item {
	/**
	 * The kinds of death a poppet can be protected against, each by the ingredients of its tag.
	 */
	public enum PoppetProtections {
		BURN, LIGHTNING, COLD, SUFFOCATION, FALL, DARKNESS;

		public String getName() {
			return name().toLowerCase(Locale.ROOT);
		}
	}

	public ItemVoodooPoppet(Properties properties) {
		super(properties);
	}

	public ItemStack createEnchantedStack() {
		return new ItemStack(this);
	}

	public ItemStack addProtection(ItemStack stack, PoppetProtections protection) {
		stack.set(ModDataComponents.PROTECTIONS, stack.getOrDefault(ModDataComponents.PROTECTIONS, 0) | 1 << protection.ordinal());
		return stack;
	}

	public boolean hasProtection(ItemStack stack, PoppetProtections protection) {
		return (stack.getOrDefault(ModDataComponents.PROTECTIONS, 0) & 1 << protection.ordinal()) != 0;
	}
}
