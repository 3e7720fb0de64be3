// Stand-in for Minecraft's MerchantMenu: only the members this mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffers;

import org.jetbrains.annotations.Nullable;

/** The trade screen; the offers the client was sent are kept to be read. */
public class MerchantMenu extends AbstractContainerMenu {
    private final Merchant trader;
    @Nullable
    private MerchantOffers clientOffers;

    public MerchantMenu(int containerId, Inventory inventory, Merchant trader) {
        super(containerId);
        this.trader = trader;
    }

    @Override
    public boolean stillValid(Player player) {
        return trader.stillValid(player);
    }

    @Override
    public void removed(Player player) {
        // Minecraft also gives back the items in the payment slots; here only the trader is freed.
        trader.setTradingPlayer(null);
    }

    public void setOffers(MerchantOffers offers) {
        this.clientOffers = offers;
    }

    public MerchantOffers getOffers() {
        return clientOffers != null ? clientOffers : trader.getOffers();
    }
}
