/*
 * Carries the CombineSimple entries that ClientTooltipCombineSimple draws as icons.
 */
package ovh.corail.tombstone.combine;

import net.minecraft.world.inventory.tooltip.TooltipComponent;

public record TooltipCombineSimple(CombineSimple... combinations) implements TooltipComponent {}
