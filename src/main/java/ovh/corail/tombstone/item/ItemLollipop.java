/*
 * An edible lollipop whose stacks carry a random easter egg colour; eating one fires the
 * eat_lollipop trigger for server players.
 */
package ovh.corail.tombstone.item;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.Consumables;
import net.minecraft.world.level.Level;

import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModTriggers;

/**
 * A lollipop of one of the easter egg colours; eating it counts.
 */
public class ItemLollipop extends ItemGeneric {
    public ItemLollipop() {
        // One point of food, edible even when full, and eaten in 0.8 seconds.
        super("lollipop", getBuilder().food(new FoodProperties.Builder().nutrition(1).alwaysEdible().build(), Consumables.defaultFood().consumeSeconds(0.8F).build()));
    }

    public ItemStack getRandomItemStack() {
        return getRandomItemStack(1);
    }

    public ItemStack getRandomItemStack(int count) {
        final ItemStack stack = new ItemStack(this, count);
        // The colour is stored as the ordinal of the ModelColor constant, narrowed to a short.
        stack.set(ModDataComponents.MODEL_COLOR, (short) ItemEasterEgg.ModelColor.getRandom().ordinal());
        return stack;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (entity instanceof ServerPlayer player) {
            // The trigger fires before the superclass finishes eating and consumes the stack.
            ModTriggers.eat_lollipop.trigger(player);
        }
        return super.finishUsingItem(stack, level, entity);
    }
}
