/*
 * Tooltip data consisting only of the simple combinations to render.
 */
package ovh.corail.tombstone.tooltip;

import net.minecraft.world.inventory.tooltip.TooltipComponent;

public record TooltipCombineSimple(CombinationSimple... combinations) implements TooltipComponent {

}
