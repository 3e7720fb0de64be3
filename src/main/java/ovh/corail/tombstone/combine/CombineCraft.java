/*
 * Describes one combination: an ingredient that matches the added item, the stack shown for it,
 * the result, and a switch checked on each use. Matching goes through the ingredient. With the
 * item constructor, any stack of that item matches, whatever its count or data. With the tag
 * constructor, any item of the tag matches.
 */
package ovh.corail.tombstone.combine;

import java.util.function.BooleanSupplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * An item, or any item of a tag, that combined onto another gives the result while enabled.
 */
public class CombineCraft {
    private final Ingredient ingredient;
    private final ItemStack added;
    private final ItemStack result;
    private final BooleanSupplier enabled;

    public CombineCraft(ItemStack added, ItemStack result, BooleanSupplier enabled) {
        this.ingredient = Ingredient.of(added.getItem());
        this.added = added;
        this.result = result;
        this.enabled = enabled;
    }

    // the tag's first item stands for it where one stack is shown
    public CombineCraft(TagKey<Item> tag, ItemStack result, BooleanSupplier enabled) {
        this.ingredient = Ingredient.of(BuiltInRegistries.ITEM.getOrThrow(tag));
        // If the tag has no items, the shown stack is ItemStack.EMPTY.
        this.added = this.ingredient.items().findFirst().map(ItemStack::new).orElse(ItemStack.EMPTY);
        this.result = result;
        this.enabled = enabled;
    }

    public ItemStack added() {
        return this.added;
    }

    public ItemStack result() {
        return this.result;
    }

    public Ingredient ingredient() {
        return this.ingredient;
    }

    public boolean isIngredient(ItemStack stack) {
        return this.ingredient.test(stack);
    }

    public boolean isEnabled() {
        // The supplier is read on every call, so the combination can be switched on or off at any
        // time.
        return this.enabled.getAsBoolean();
    }
}
