// Stand-in for Minecraft's MerchantOffer: only the members this mod calls.
package net.minecraft.world.item.trading;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    /**
     * Minecraft's codec also reads optional rewardExp and specialPrice fields; this one has
     * neither, so they are lost on a round trip.
     */
    public static final Codec<MerchantOffer> CODEC = RecordCodecBuilder.create(i -> i.group(
            ItemCost.CODEC.fieldOf("buy").forGetter(MerchantOffer::getItemCostA),
            ItemCost.CODEC.optionalFieldOf("buyB").forGetter(MerchantOffer::getItemCostB),
            ItemStack.CODEC.fieldOf("sell").forGetter(MerchantOffer::getResult),
            Codec.INT.fieldOf("uses").forGetter(MerchantOffer::getUses),
            Codec.INT.fieldOf("maxUses").forGetter(MerchantOffer::getMaxUses),
            Codec.INT.fieldOf("xp").forGetter(MerchantOffer::getXp),
            Codec.FLOAT.fieldOf("priceMultiplier").forGetter(MerchantOffer::getPriceMultiplier),
            Codec.INT.fieldOf("demand").forGetter(MerchantOffer::getDemand)
    ).apply(i, MerchantOffer::new));
    private final ItemCost baseCostA;
    private final Optional<ItemCost> costB;
    private final ItemStack result;
    // written by the mod (an access transformer opens it in the host)
    public int uses;
    private final int maxUses;
    private final int xp;
    private final float priceMultiplier;
    private final int demand;

    public MerchantOffer(ItemCost baseCostA, Optional<ItemCost> costB, ItemStack result, int uses, int maxUses, int xp, float priceMultiplier, int demand) {
        this.baseCostA = baseCostA;
        this.costB = costB;
        this.result = result;
        this.uses = uses;
        this.maxUses = maxUses;
        this.xp = xp;
        this.priceMultiplier = priceMultiplier;
        this.demand = demand;
    }

    public ItemCost getItemCostA() {
        return baseCostA;
    }

    public Optional<ItemCost> getItemCostB() {
        return costB;
    }

    public ItemStack getBaseCostA() {
        return baseCostA.itemStack();
    }

    public ItemStack getCostB() {
        return costB.map(ItemCost::itemStack).orElse(ItemStack.EMPTY);
    }

    public ItemStack getResult() {
        return result;
    }

    public int getUses() {
        return uses;
    }

    public int getMaxUses() {
        return maxUses;
    }

    public int getXp() {
        return xp;
    }

    public float getPriceMultiplier() {
        return priceMultiplier;
    }

    public int getDemand() {
        return demand;
    }

    public void increaseUses() {
        uses++;
    }

    public void resetUses() {
        uses = 0;
    }

    public boolean isOutOfStock() {
        return uses >= maxUses;
    }

    /**
     * Always true here; Minecraft's offer returns the reward-experience flag it was built or read
     * with.
     */
    public boolean shouldRewardExp() {
        return true;
    }
}
