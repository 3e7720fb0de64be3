/*
 * A trade entry that builds a merchant offer for a loot context, special event and tier, or null.
 */
package ovh.corail.tombstone.entity.trade;

import net.minecraft.world.level.storage.loot.LootContext;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.helper.TimeHelper;

public interface TradeOffer {
    @Nullable ExtendedMerchantOffer getOffer(LootContext lootContext, TimeHelper.SpecialEvent specialEvent, ExtendedMerchantOffer.TradeTier tradeTier);

    String getId();
}
