package ovh.corail.tombstone.combine;

import java.util.List;

import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

/**
 * Tooltip data: each combination onto the stack, drawn as added and result.
 */
public record TooltipCombineCraft(ItemStack stack, List<CombineCraft> combinations) implements TooltipComponent {}
