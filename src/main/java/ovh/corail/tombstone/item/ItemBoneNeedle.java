package ovh.corail.tombstone.item;

import net.minecraft.world.item.ItemStack;

import ovh.corail.tombstone.helper.TamableType;

/**
 * A needle that holds the type of an entity, given on to the impregnated diamond.
 */
public class ItemBoneNeedle extends ItemGeneric implements IDefaultImpregnable {
    public ItemBoneNeedle() {
        super("bone_needle");
    }

    public ItemStack withRandomImpregnation(ItemStack stack) {
        // Other items come back unchanged; a needle stack is changed in place and returned.
        return stack.is(this) ? impregnate(stack, TamableType.getRandomSummonableEntityId().toString()) : stack;
    }
}
