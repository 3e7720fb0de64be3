package ovh.corail.tombstone.combine;

import java.util.function.BiFunction;

import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

/**
 * Tooltip data: the stack and how a dye colours it.
 */
public record TooltipDyeable(ItemStack stack, BiFunction<ItemStack, ItemStack, ItemStack> dyeFunction) implements TooltipComponent {}
