/*
 * Pairs a CyclableIngredient, built from either one stack or a named item tag, with a shaded flag.
 * The tooltip uses the flag to darken an icon. The stack, ingredient and membership queries all
 * pass straight through to that CyclableIngredient.
 */
package ovh.corail.tombstone.combine;

import net.minecraft.tags.Tag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class CombineSimple {
    private final CyclableIngredient added;
    private final boolean shaded;

    public CombineSimple(ItemStack added, boolean shaded) {
        this.added = new CyclableIngredient(added);
        this.shaded = shaded;
    }

    public CombineSimple(Tag.Named<Item> tag, boolean shaded) {
        this.added = new CyclableIngredient(tag);
        this.shaded = shaded;
    }

    /**
     * Returns whatever stack the CyclableIngredient currently gives, so repeated calls may differ.
     */
    public ItemStack added() {
        return this.added.get();
    }

    public Ingredient ingredient() {
        return this.added.asIngredient();
    }

    public boolean isIngredient(ItemStack stack) {
        return this.added.isIngredient(stack);
    }

    public boolean shaded() {
        return shaded;
    }
}
