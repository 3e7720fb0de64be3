// Stand-in for Minecraft's BundleContents: only the members this mod calls.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/** The stacks a bundle holds. */
public record BundleContents(List<ItemStack> items) {
}
