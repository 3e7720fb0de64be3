package ovh.corail.tombstone.combine;

import net.minecraft.tags.TagKey;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.Item;

/**
 * Tooltip data: the items of the tag that engrave the stack at an anvil.
 */
public record TooltipEngravable(TagKey<Item> ingredient) implements TooltipComponent {}
