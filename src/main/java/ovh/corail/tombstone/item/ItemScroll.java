/*
 * Base for scrolls cast through the castable magic flow, on a chosen target or, with none, on the
 * caster. A grave's soul can make a scroll ancient. canEnchant allows this only for an enabled
 * scroll that is not yet ancient. setEnchant needs a soul strength of at least 2, sets the ANCIENT
 * component and reports 2 as the strength used. Being ancient is what makes the stack show as
 * enchanted.
 */
package ovh.corail.tombstone.item;

import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import ovh.corail.tombstone.api.item.ISoulConsumer;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.registry.ModDataComponents;

/**
 * A scroll cast on the caster or on an ally; a strong soul of a grave makes it ancient.
 */
public abstract class ItemScroll extends ItemCastableMagic implements ISoulConsumer {

    protected ItemScroll(String name, Item.Properties builder, BooleanSupplier supplierEnabled) {
        super(name, builder, supplierEnabled);
    }

    public boolean isAncient(ItemStack stack) {
        // A stack without the ANCIENT component counts as not ancient.
        return stack.getOrDefault(ModDataComponents.ANCIENT, false);
    }

    @Override
    protected CastingTarget getCastingTarget(ItemStack stack) {
        return CastingTarget.TARGET_OR_SELF;
    }

    @Override
    public boolean isEnchanted(ItemStack stack) {
        return isAncient(stack);
    }

    @Override
    public boolean canEnchant(Level level, BlockPos gravePos, Player player, ItemStack stack) {
        return isEnabled() && !isAncient(stack);
    }

    // an ancient item uses the two strengths of a strong soul
    @Override
    public ISoulConsumer.ConsumeResult setEnchant(Level level, BlockPos gravePos, ServerPlayer player, ItemStack stack, int soulStrength) {
        // A strength of 1 fails with the blue soul message and leaves the stack unchanged. A
        // strength of 2 or more succeeds, but the result still reports only 2.
        if (soulStrength < 2) {
            return ISoulConsumer.ConsumeResult.fail(LangKey.MESSAGE_REQUIRE_BLUE_SOUL.getText());
        }
        stack.set(ModDataComponents.ANCIENT, true);
        return ISoulConsumer.ConsumeResult.success(stack.getHoverName(), 2);
    }
}
