package ovh.corail.tombstone.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.registry.ModDataComponents;

/**
 * The flying carpet as an item; its texture variant is kept as the model texture of the stack.
 */
public class ItemFlyingCarpet extends Item {
    private static final int VARIANT_COUNT = 4;

    public ItemFlyingCarpet(Item.Properties properties) {
        super(properties);
    }

    public ItemStack setVariant(ItemStack stack, int variant) {
        stack.set(ModDataComponents.MODEL_TEXTURE, variant);
        return stack;
    }

    public ItemStack getRandomVariant() {
        return setVariant(new ItemStack(this), Helper.RANDOM.nextInt(VARIANT_COUNT));
    }
}
