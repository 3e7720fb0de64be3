/*
 * Book that, when consumed at a grave, strips enchantments from the main-hand item into separate
 * enchanted books given to the player. setEnchant checks the offhand stack is this book, rejects
 * empty or ineligible targets before consuming anything, then uses one book. How many enchantments
 * it extracts depends on the player's scribe perk. Any enchantments past that cap stay on the
 * target, and the result message reports how many remain.
 */
package ovh.corail.tombstone.item;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.ItemHandlerHelper;

import ovh.corail.tombstone.api.item.ISoulConsumer;
import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.StyleType;
import ovh.corail.tombstone.registry.ModPerks;
import ovh.corail.tombstone.registry.ModTriggers;

public class ItemBookOfDisenchantment extends ItemBook {
    public ItemBookOfDisenchantment() {
        super("book_of_disenchantment", SharedConfigTombstone.allowed_magic_items.allowBookOfDisenchantment::get);
    }

    @Override
    public ConsumeResult setEnchant(Level level, BlockPos gravePos, ServerPlayer player, ItemStack stack, int soulStrength) {
        // Only this item can trigger disenchanting; any other stack falls through to the generic
        // failure.
        if (stack.getItem() == this) {
            ItemStack mainhand = player.getMainHandItem();
            if (!mainhand.isEmpty()) {
                boolean isEnchantedBook = mainhand.getItem() == Items.ENCHANTED_BOOK;
                // Enchanted books are refused outright when the config forbids disenchanting them.
                if (isEnchantedBook && !ConfigTombstone.magic_item.canDisenchantEnchantedBook.get()) {
                    return ISoulConsumer.ConsumeResult.fail(LangKey.MESSAGE_DISENCHANTMENT_DENIED_ITEM.getText(Component.translatable(Items.ENCHANTED_BOOK.getDescriptionId()).setStyle(StyleType.TOOLTIP_ITEM)));
                }
                ItemEnchantments itemEnchantments = EnchantmentHelper.getEnchantmentsForCrafting(mainhand);
                if (itemEnchantments.isEmpty()) {
                    return ISoulConsumer.ConsumeResult.fail(LangKey.MESSAGE_DISENCHANTMENT_NO_ENCHANTMENT.getText());
                } else if (isEnchantedBook && itemEnchantments.size() == 1) {
                    return ISoulConsumer.ConsumeResult.fail(LangKey.MESSAGE_DISENCHANTMENT_FAILED.getText());
                }
                // Every failure path returns before this line, so a book is consumed only when
                // extraction will happen.
                stack.shrink(1);
                // Extraction cap is the scribe perk level plus bonus, plus 2; for example a perk
                // level of 1 lets three enchantments be pulled out.
                int enchantMax = EntityHelper.getPerkLevelWithBonus(player, ModPerks.scribe) + 2;
                ItemEnchantments.Mutable mainhandEnchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
                int enchantCount = 0;
                // The first enchantMax entries in iteration order each become a one-enchantment
                // book; later entries are collected to be written back onto the main-hand item.
                for (Object2IntMap.Entry<Holder<Enchantment>> entry : itemEnchantments.entrySet()) {
                    if (entry.getKey() == null) { continue; }
                    if (enchantCount < enchantMax) {
                        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
                        ItemEnchantments.Mutable bookEnchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
                        bookEnchantments.set(entry.getKey(), entry.getIntValue());
                        EnchantmentHelper.setEnchantments(book, bookEnchantments.toImmutable());
                        // Each extracted book goes to the player one at a time as it is built.
                        ItemHandlerHelper.giveItemToPlayer(player, book);
                        enchantCount++;
                    } else {
                        mainhandEnchantments.set(entry.getKey(), entry.getIntValue());
                    }
                }
                // Number of enchantments that stay on the target because the cap was reached.
                int left = mainhandEnchantments.keySet().size();
                if (left > 0) {
                    EnchantmentHelper.setEnchantments(mainhand, mainhandEnchantments.toImmutable());
                } else if (isEnchantedBook) {
                    mainhand.shrink(1);
                } else {
                    mainhand.set(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
                    // Repair cost resets to 0, or to 1 when the item has a custom name.
                    mainhand.set(DataComponents.REPAIR_COST, mainhand.has(DataComponents.CUSTOM_NAME) ? 1 : 0);
                }
                ModTriggers.use_disenchantment.trigger(player);
                final Component message;
                // For an enchanted book, one enchantment left still counts as full success,
                // because that book is a normal single-enchantment book.
                if (left == 0 || isEnchantedBook && (left == 1)) {
                    message = LangKey.MESSAGE_DISENCHANTMENT_SUCCESS.getText();
                } else {
                    message = LangKey.MESSAGE_DISENCHANTMENT_PARTIAL_SUCCESS.getText(left);
                }
                return ConsumeResult.success(message, 1);
            }
        }
        return ConsumeResult.fail(LangKey.MESSAGE_DISENCHANTMENT_FAILED.getText());
    }
}
