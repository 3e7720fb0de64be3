/*
 * Draws tooltip images as a single row of item icons, 18 pixels per icon. Each factory turns one
 * kind of tooltip data into its list of stacks. The height and width both come from that list.
 */
package ovh.corail.tombstone.combine;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * The client part of the items' tooltip images: their stacks drawn in a row.
 */
public record ClientTooltipStacks(List<ItemStack> stacks) implements ClientTooltipComponent {
    private static final int ICON_SIZE = 18;

    // the stack coloured by each dye
    public static ClientTooltipStacks of(TooltipDyeable tooltip) {
        // Scans the whole item registry for dye items. For each dye it applies the dye function to
        // a fresh copy of the stack, so the tooltip's own stack is never handed to the function.
        return new ClientTooltipStacks(BuiltInRegistries.ITEM.stream().filter(DyeItem.class::isInstance).map(dye -> tooltip.dyeFunction().apply(tooltip.stack().copy(), new ItemStack(dye))).toList());
    }

    // the items that engrave
    public static ClientTooltipStacks of(TooltipEngravable tooltip) {
        // getOrThrow throws if the tag is not in the item registry.
        return new ClientTooltipStacks(Ingredient.of(BuiltInRegistries.ITEM.getOrThrow(tooltip.ingredient())).items().map(ItemStack::new).toList());
    }

    // each combination as added and result
    public static ClientTooltipStacks of(TooltipCombineCraft tooltip) {
        // Two icons per combination: three combinations give six icons, 108 pixels wide.
        return new ClientTooltipStacks(tooltip.combinations().stream().flatMap(combine -> Stream.of(combine.added(), combine.result())).toList());
    }

    public static ClientTooltipStacks of(TooltipCombineUpgrade tooltip) {
        return new ClientTooltipStacks(List.of(tooltip.upgrade().added()));
    }

    @Override
    public int getHeight(Font font) {
        return ICON_SIZE;
    }

    @Override
    public int getWidth(Font font) {
        // Example: four stacks give 72 pixels; an empty list gives width 0.
        return ICON_SIZE * this.stacks.size();
    }

    @Override
    public void extractImage(Font font, int x, int y, int width, int height, GuiGraphicsExtractor graphics) {
        for (int i = 0; i < this.stacks.size(); i++) {
            // The one-pixel offset centres each 16-pixel item in its 18-pixel cell.
            graphics.item(this.stacks.get(i), x + i * ICON_SIZE + 1, y + 1);
        }
    }
}
