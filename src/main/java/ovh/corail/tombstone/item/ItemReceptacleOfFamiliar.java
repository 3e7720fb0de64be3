/*
 * Makes one-per-stack receptacle stacks that carry a familiar's entity type id, either a given id
 * or a random tamable one. Both ways hand the stack and the id to the inherited impregnate method.
 */
package ovh.corail.tombstone.item;

import net.minecraft.world.item.ItemStack;

import ovh.corail.tombstone.helper.TamableType;

/**
 * A receptacle that holds the type of a familiar.
 */
public class ItemReceptacleOfFamiliar extends ItemGeneric implements IDefaultImpregnable {
    public ItemReceptacleOfFamiliar() {
        super("receptacle_of_familiar", getBuilder().stacksTo(1));
    }

    public ItemStack createReceptacleWithFamiliar(String entityTypeId) {
        return impregnate(new ItemStack(this), entityTypeId);
    }

    public ItemStack setRandomFamiliar(ItemStack stack) {
        return impregnate(stack, TamableType.getRandomTamableEntityId().toString());
    }
}
