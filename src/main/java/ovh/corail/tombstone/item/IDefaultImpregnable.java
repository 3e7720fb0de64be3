/*
 * Stores an entity type id on a stack as a data component, reads it back, and turns it into a
 * translated name for the tooltip.
 */
package ovh.corail.tombstone.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.helper.StyleType;
import ovh.corail.tombstone.registry.ModDataComponents;

/**
 * An item that holds an entity type id ("" when empty).
 */
public interface IDefaultImpregnable {
    default ItemStack impregnate(ItemStack stack, String entityTypeId) {
        // Changes the given stack and returns it, so calls can be chained.
        stack.set(ModDataComponents.ENTITY_TYPE, entityTypeId);
        return stack;
    }

    default boolean isImpregnated(ItemStack stack) {
        return !getEntityType(stack).isEmpty();
    }

    default String getEntityType(ItemStack stack) {
        return stack.getOrDefault(ModDataComponents.ENTITY_TYPE, "");
    }

    // the name of the entity type held
    @Nullable
    default Component getTooltipDisplay(ItemStack stack) {
        // The colon in the id becomes a dot for the translation key: "minecraft:zombie" looks up
        // "entity.minecraft.zombie".
        return isImpregnated(stack) ? Component.translatable("entity." + getEntityType(stack).replace(':', '.')).setStyle(StyleType.TOOLTIP_ITEM) : null;
    }
}
