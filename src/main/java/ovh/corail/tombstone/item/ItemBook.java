/*
 * Abstract base for book items that act as soul consumers at a grave. Each subclass passes its
 * registry name and a config-backed enabled flag to the constructor, which also turns on default
 * tooltip info. The displayed name is restyled, the stack always reports itself as not enchanted,
 * enchanting is permitted exactly when the item is enabled, the offhand is used, and the
 * corruption level is a fixed 10.
 */
package ovh.corail.tombstone.item;

import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import ovh.corail.tombstone.api.item.ISoulConsumer;
import ovh.corail.tombstone.helper.StyleType;

public abstract class ItemBook extends ItemGeneric implements ISoulConsumer {
    public ItemBook(String name, BooleanSupplier supplierEnabled) {
        super(name, supplierEnabled);
        withDefaultInfo();
    }

    @Override
    public Component getName(ItemStack stack) {
        // plainCopy drops the inherited name's style so only StyleType.MESSAGE_SPECIAL applies.
        return super.getName(stack).plainCopy().setStyle(StyleType.MESSAGE_SPECIAL);
    }

    @Override
    public boolean isEnchanted(ItemStack stack) {
        // Returns false whatever enchantments the stack carries.
        return false;
    }

    @Override
    public boolean canEnchant(Level level, BlockPos gravePos, Player player, ItemStack stack) {
        // Grave position, player and stack are ignored; only the config toggle decides.
        return isEnabled();
    }

    @Override
    public boolean isUsingOffhandToEnchant() {
        return true;
    }

    @Override
    public int getCorruptionLevel(ItemStack stack) {
        return 10;
    }
}
