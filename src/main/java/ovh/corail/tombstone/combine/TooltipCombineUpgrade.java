/*
 * Tooltip data for an upgrade whose added stack is drawn as one icon.
 */
package ovh.corail.tombstone.combine;

import net.minecraft.world.inventory.tooltip.TooltipComponent;

public record TooltipCombineUpgrade(CombineUpgrade upgrade) implements TooltipComponent {}
