// Stand-in for Minecraft's Merchant: only the members this mod calls.
package net.minecraft.world.item.trading;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public interface Merchant {
    void setTradingPlayer(@Nullable Player player);

    @Nullable
    Player getTradingPlayer();

    MerchantOffers getOffers();

    void overrideOffers(MerchantOffers offers);

    void notifyTrade(MerchantOffer offer);

    void notifyTradeUpdated(ItemStack stack);

    void overrideXp(int xp);

    SoundEvent getNotifyTradeSound();

    boolean canRestock();

    boolean isClientSide();

    // Forge adds the restock to the merchant
    void restock();

    default boolean stillValid(Player player) {
        return getTradingPlayer() == player;
    }
}
