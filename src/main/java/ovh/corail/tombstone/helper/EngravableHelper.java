/*
 * Reads and writes the engraving as a data component, so the name travels with the stack when it
 * is moved or copied.
 */
package ovh.corail.tombstone.helper;

import net.minecraft.world.item.ItemStack;

import ovh.corail.tombstone.registry.ModDataComponents;

/**
 * The name engraved on a stack.
 */
public final class EngravableHelper {
	private EngravableHelper() {
	}

	public static boolean isEngraved(ItemStack stack) {
		return !getEngravedName(stack).isEmpty();
	}

	/**
	 * Empty when nothing is engraved.
	 */
	public static String getEngravedName(ItemStack stack) {
		return stack.getOrDefault(ModDataComponents.ENGRAVED_NAME, "");
	}

	public static ItemStack setEngravedName(ItemStack stack, String name) {
		// Mutates the given stack and returns that same instance, so a call can wrap a new stack.
		stack.set(ModDataComponents.ENGRAVED_NAME, name);
		return stack;
	}
}
