// Stand-in for Minecraft's CreativeModeTab: only the members this mod calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

/** A tab keeps the generator of the stacks it shows; its title and icon are drawn only. */
public class CreativeModeTab {
    private final DisplayItemsGenerator displayItemsGenerator;

    private CreativeModeTab(DisplayItemsGenerator displayItemsGenerator) {
        this.displayItemsGenerator = displayItemsGenerator;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The stacks the tab shows, as its generator gives them. */
    public List<ItemStack> getDisplayItems() {
        final List<ItemStack> items = new ArrayList<>();
        // Generators get null parameters and run again on every call, unlike Minecraft's list,
        // which is built once.
        displayItemsGenerator.accept(null, items::add);
        return items;
    }

    public interface Output {
        void accept(ItemStack stack);
    }

    public interface ItemDisplayParameters {
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public static final class Builder {
        private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> {
        };

        public Builder title(Component displayName) {
            return this;
        }

        public Builder icon(Supplier<ItemStack> iconGenerator) {
            return this;
        }

        public Builder displayItems(DisplayItemsGenerator displayItemsGenerator) {
            this.displayItemsGenerator = displayItemsGenerator;
            return this;
        }

        public CreativeModeTab build() {
            return new CreativeModeTab(displayItemsGenerator);
        }
    }
}
