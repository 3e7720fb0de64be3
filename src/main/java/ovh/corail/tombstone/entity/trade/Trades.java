/*
 * Defines the trades a merchant can offer, as arrays of TradeOffer grouped under integer keys 1 to
 * 4 in one regular table and three seasonal tables (Halloween, Christmas and spring). Each
 * TradeOffer turns a LootContext, a special event and a trade tier into an ExtendedMerchantOffer,
 * or null when it cannot build one. TradeFromJson builds its offer from a data-loaded
 * TradeManager.TradeEntry. TradeForItems is assembled in code through its Builder from deferred
 * ingredient and reward functions, so random costs and rewards are rolled again each time an offer
 * is built. recreate finds a trade again by its string id and builds a fresh offer from it.
 */
package ovh.corail.tombstone.entity.trade;

import com.google.common.collect.ImmutableMap;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponentExactPredicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.common.Tags;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.helper.EffectHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.item.ItemScrollBuff;
import ovh.corail.tombstone.item.ItemTablet;
import ovh.corail.tombstone.registry.ModBlocks;
import ovh.corail.tombstone.registry.ModEffects;
import ovh.corail.tombstone.registry.ModEnchantments;
import ovh.corail.tombstone.registry.ModItems;
import ovh.corail.tombstone.registry.ModPotions;
import ovh.corail.tombstone.registry.ModTags;

public class Trades {
    /**
     * Deferred reward for TradeForItems. TradeForItems.getOffer passes the registry access of the
     * loot context's level, which only the enchanting rewards use; the other lambdas ignore it.
     */
    @FunctionalInterface
    interface TradeReward {
        /**
         * Called once for each offer built, so a random reward gives a new stack each time.
         */
        ItemStack get(RegistryAccess registryAccess);
    }

    /**
     * Deferred trade cost. get() is called every time an offer is built, not once when the table
     * is created.
     */
    @FunctionalInterface
    interface TradeIngredient {
        /**
         * Returns the vanilla ItemCost that the MerchantOffer uses for one of its two price slots.
         */
        ItemCost get();

        /**
         * The supplier runs inside the returned lambda, so a random stack (a tag pick, a random
         * lollipop) is drawn again for every offer rather than fixed when the table loads.
         */
        static TradeIngredient exact(Supplier<ItemStack> itemStackSupplier) {
            return () -> {
                ItemStack itemStack = itemStackSupplier.get();
                // The cost requires the sampled item and its count, e.g. a supplier giving 10
                // marble blocks requires 10. It also requires an exact match on all of the
                // sample's data components, and it keeps the sample as the stack to display.
                return new ItemCost(itemStack.getItem().builtInRegistryHolder(), itemStack.getCount(), DataComponentExactPredicate.allOf(itemStack.getComponents()), itemStack);
            };
        }

        /**
         * Matches on item and count only, with no component predicate. The item is resolved once
         * in the Builder, so the cost never changes between offers.
         */
        static TradeIngredient simple(Item item, int count) {
            return () -> new ItemCost(item, count);
        }

        /**
         * Air with count 0 makes an empty stack. TradeForItems.getOffer turns an empty second cost
         * into Optional.empty, so this default yields a one-cost trade.
         */
        TradeIngredient EMPTY = () -> new ItemCost(Items.AIR, 0);
    }

    /**
     * Offer built from a data-driven trade entry. Its reward and costs are resolved through the
     * loot context on every call, so entries with random parts can differ between offers.
     */
    static class TradeFromJson implements TradeOffer {
        /**
         * Its string form is the trade id that recreate matches against.
         */
        private final Identifier id;
        private final TradeManager.TradeEntry tradeEntry;

        TradeFromJson(Identifier id, TradeManager.TradeEntry tradeEntry) {
            this.id = id;
            this.tradeEntry = tradeEntry;
        }

        @Nullable
        @Override
        public ExtendedMerchantOffer getOffer(LootContext lootContext, TimeHelper.SpecialEvent specialEvent, ExtendedMerchantOffer.TradeTier tradeTier) {
            // Resolving the reward first means an empty result skips the offer before any cost is
            // evaluated.
            final ItemStack rewardStack = tradeEntry.reward().getReward(lootContext);
            if (rewardStack.isEmpty()) {
                // Logged at debug level only, so a badly configured entry just makes no offer and
                // never raises an error.
                TradeManager.LOGGER.debug("Trade '{}' has an empty reward, skipping this offer", getId());
                return null;
            }
            // Cost A is required; an empty stack here cancels the whole offer.
            final ItemCost costA = tradeEntry.costA().getIngredient(lootContext);
            if (costA.itemStack().isEmpty()) {
                TradeManager.LOGGER.debug("Trade '{}' has an empty cost_a, skipping this offer", getId());
                return null;
            }
            // Absent when the entry defines no cost B. When it is defined, it is resolved with the
            // same loot context.
            final Optional<ItemCost> costB = tradeEntry.costB().map(c -> c.getIngredient(lootContext));
            if (costB.isPresent()) {
                // A cost B that is defined but resolves to an empty stack cancels the offer
                // instead of being dropped. TradeForItems does the opposite: it drops an empty
                // second cost.
                if (costB.get().itemStack().isEmpty()) {
                    TradeManager.LOGGER.debug("Trade '{}' has an empty cost_b, skipping this offer", getId());
                    return null;
                }
            }
            // The offer starts at 0 uses, takes maxUses and villager XP from the entry, and uses a
            // price multiplier of 0F with demand 0. Vanilla scales its demand-based price change
            // by that multiplier, so the change is zero.
            final MerchantOffer offer = new MerchantOffer(costA, costB, rewardStack, 0, tradeEntry.maxUses(), tradeEntry.villagerXp(), 0F, 0);
            // Stores the id, event, tier and restock behaviour on the offer, so recreate can later
            // find the same trade by id and rebuild it.
            return new ExtendedMerchantOffer(offer, getId(), specialEvent, tradeTier, tradeEntry.restock());
        }

        @Override
        public String getId() {
            // Identifier.toString gives the "namespace:path" form.
            return id.toString();
        }
    }

    /**
     * Builds a fresh offer for a known trade id, using the array that tradeTier.getTrades returns
     * for the given event. Returns null when there is no array, when no trade has the id, or when
     * that trade's getOffer returns null.
     */
    @Nullable
    public static ExtendedMerchantOffer recreate(LootContext lootContext, String tradeId, TimeHelper.SpecialEvent specialEvent, ExtendedMerchantOffer.TradeTier tradeTier) {
        // Scans in array order and keeps the first trade whose id equals tradeId, so a duplicate
        // id further on is never reached. For example, with an array holding "a" then "b" and
        // tradeId "b", the offer comes from "b".getOffer with the same context, event and tier.
        return Optional.ofNullable(tradeTier.getTrades(specialEvent)).flatMap(trades -> Arrays.stream(trades).filter(trade -> trade.getId().equals(tradeId)).findFirst())
            .map(trade -> trade.getOffer(lootContext, specialEvent, tradeTier)).orElse(null);
    }

    /**
     * Offer defined in code. Its costs and reward are functions evaluated on each getOffer, and
     * its limits are fixed values taken from the Builder.
     */
    static class TradeForItems implements TradeOffer {
        private final String id;
        /**
         * Always set: Builder.build rejects a null first cost.
         */
        private final TradeIngredient requestItem1;
        /**
         * Defaults to TradeIngredient.EMPTY when no costB was given, which makes a trade with one
         * cost.
         */
        private final TradeIngredient requestItem2;
        /**
         * Never null after Builder.build; it receives the level's registry access on each call.
         */
        private final TradeReward rewardItem;
        private final int maxUses;
        private final int villagerXp;
        /**
         * Copied unchanged onto every ExtendedMerchantOffer this trade produces.
         */
        private final ExtendedMerchantOffer.RestockBehavior restockBehavior;

        /**
         * Reachable only through Builder.build, which has already checked that cost A and the
         * reward are set.
         */
        private TradeForItems(Builder builder) {
            this.id = builder.id;
            this.requestItem1 = builder.requestItem1;
            this.requestItem2 = builder.requestItem2;
            this.rewardItem = builder.rewardItem;
            this.maxUses = builder.maxUses;
            this.villagerXp = builder.villagerXp;
            this.restockBehavior = builder.restockBehavior;
        }

        @Nullable
        @Override
        public ExtendedMerchantOffer getOffer(LootContext lootContext, TimeHelper.SpecialEvent specialEvent, ExtendedMerchantOffer.TradeTier tradeTier) {
            // Taken from the loot context's level and handed to the reward, for example for random
            // enchantments.
            final RegistryAccess registryAccess = lootContext.getLevel().registryAccess();
            // Cost A, cost B and the reward are evaluated in that order, each anew. A second cost
            // whose stack is empty, such as the default EMPTY (air x0), becomes Optional.empty.
            // The offer starts at 0 uses with price multiplier 0F and demand 0, and unlike
            // TradeFromJson it never returns null.
            return new ExtendedMerchantOffer(new MerchantOffer(requestItem1.get(), Optional.of(requestItem2.get()).filter(itemCost -> !itemCost.itemStack().isEmpty()), rewardItem.get(registryAccess), 0, maxUses, villagerXp, 0F, 0), id, specialEvent, tradeTier, restockBehavior);
        }

        @Override
        public String getId() {
            // A plain string without a namespace, unlike the "namespace:path" ids of
            // TradeFromJson.
            return id;
        }

        /**
         * Fluent builder. Without further calls it gives no second cost, 1 use, 1 XP and
         * INCREASE_USE restock; cost A and the reward must be set before build.
         */
        public static class Builder {
            private final String id;
            private TradeIngredient requestItem1;
            /**
             * EMPTY rather than null, so getOffer can always call get() and then filter out the
             * empty result.
             */
            private TradeIngredient requestItem2 = TradeIngredient.EMPTY;
            private TradeReward rewardItem;
            /**
             * One use unless uses() changes it.
             */
            private int maxUses = 1;
            private int villagerXp = 1;
            /**
             * Default restock behaviour for trades that never call restock().
             */
            private ExtendedMerchantOffer.RestockBehavior restockBehavior = ExtendedMerchantOffer.RestockBehavior.INCREASE_USE;

            /**
             * The id is what recreate searches for, so it should be unique within its array; on
             * duplicates the first one wins.
             */
            Builder(String id) {
                this.id = id;
            }

            /**
             * Shorthand for a single item, e.g. costA(Items.BUNDLE) requires one bundle.
             */
            Builder costA(ItemLike item) {
                return costA(item, 1);
            }

            /**
             * Matches on item and count only, so any stack of that item is accepted regardless of
             * its components.
             */
            Builder costA(ItemLike item, int count) {
                this.requestItem1 = TradeIngredient.simple(item.asItem(), count);
                return this;
            }

            /**
             * The supplier runs for every offer and the result must match exactly, components
             * included; used for random tag picks and pre-built stacks.
             */
            Builder costA(Supplier<ItemStack> itemStackSupplier) {
                this.requestItem1 = TradeIngredient.exact(itemStackSupplier);
                return this;
            }

            /**
             * Shorthand for one of the item as the second cost.
             */
            Builder costB(ItemLike item) {
                return costB(item, 1);
            }

            /**
             * Replaces the EMPTY default, which makes the trade a two-cost trade.
             */
            Builder costB(ItemLike item, int count) {
                this.requestItem2 = TradeIngredient.simple(item.asItem(), count);
                return this;
            }

            /**
             * Exact, supplier-based second cost, evaluated again for each offer like
             * costA(Supplier).
             */
            Builder costB(Supplier<ItemStack> itemStackSupplier) {
                this.requestItem2 = TradeIngredient.exact(itemStackSupplier);
                return this;
            }

            /**
             * Later calls overwrite earlier ones; only the last reward is kept.
             */
            Builder reward(TradeReward reward) {
                this.rewardItem = reward;
                return this;
            }

            /**
             * Maximum number of uses before the offer is exhausted; passed straight to
             * MerchantOffer.
             */
            Builder uses(int maxUses) {
                this.maxUses = maxUses;
                return this;
            }

            /**
             * Villager XP per trade, passed straight to MerchantOffer.
             */
            Builder xp(int villagerXp) {
                this.villagerXp = villagerXp;
                return this;
            }

            /**
             * Stored on every offer built from this trade; how each behaviour restocks is handled
             * outside this class.
             */
            Builder restock(ExtendedMerchantOffer.RestockBehavior behavior) {
                this.restockBehavior = behavior;
                return this;
            }

            /**
             * Fails with a NullPointerException naming the missing field. Because the tables below
             * call build in static initializers, a missing cost A or reward makes class
             * initialization fail.
             */
            TradeForItems build() {
                Objects.requireNonNull(requestItem1, "requestItem1");
                Objects.requireNonNull(rewardItem, "rewardItem");
                return new TradeForItems(this);
            }
        }
    }

    /**
     * Regular trades keyed 1 to 4, each key holding an array kept in declaration order.
     * ImmutableMap.of boxes the keys, and the fastutil map copies them into primitive int keys.
     * The other maps below follow the same shape.
     */
    static final Int2ObjectMap<TradeOffer[]> TRADES = new Int2ObjectOpenHashMap<>(ImmutableMap.of(
        1, new TradeOffer[]{
            new TradeForItems.Builder("bone_to_grave_dust")
                .costA(Items.BONE, 10)
                .reward(r -> new ItemStack(ModItems.grave_dust))
                .uses(5)
                .xp(1)
                .build(),
            new TradeForItems.Builder("rotten_flesh_to_grave_dust")
                .costA(Items.ROTTEN_FLESH, 10)
                .reward(r -> new ItemStack(ModItems.grave_dust))
                .uses(5)
                .xp(1)
                .build(),
            new TradeForItems.Builder("gunpowder_to_dust_of_vanishing")
                .costA(Items.GUNPOWDER, 3)
                .reward(r -> new ItemStack(ModItems.dust_of_vanishing))
                .uses(5)
                .xp(1)
                .build(),
            new TradeForItems.Builder("snowball_to_dust_of_frost")
                .costA(Items.SNOWBALL, 3)
                .reward(r -> new ItemStack(ModItems.dust_of_frost))
                .uses(5)
                .xp(1)
                .build(),
            new TradeForItems.Builder("bundle_to_grave_dust")
                .costA(Items.BUNDLE)
                .reward(r -> new ItemStack(ModItems.grave_dust, 3))
                .uses(1)
                .xp(1)
                .build(),
            new TradeForItems.Builder("blue_ice_to_frostbite_arrow")
                .costA(Items.BLUE_ICE)
                .costB(Items.ARROW)
                .reward(r -> EffectHelper.createMagicArrows(16, ModEffects.frostbite))
                .uses(5)
                .xp(1)
                .build(),
            new TradeForItems.Builder("froglight_to_magic_arrow")
                .costA(() -> Helper.getRandomItemStackFromTag(ModTags.Items.FROGLIGHTS))
                .costB(Items.ARROW)
                .reward(r -> EffectHelper.createRandomArrows(16))
                .uses(5)
                .xp(1)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_ALWAYS)
                .build(),
            new TradeForItems.Builder("bone_needle_to_grave_dust")
                .costA(() -> ModItems.bone_needle.withRandomImpregnation(new ItemStack(ModItems.bone_needle)))
                .reward(r -> new ItemStack(ModItems.grave_dust, 5))
                .uses(1)
                .xp(1)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_WHEN_EXHAUSTED)
                .build(),
            new TradeForItems.Builder("pink_petals_to_earthly_garden_potion")
                .costA(Items.PINK_PETALS, 10)
                .reward(r -> PotionContents.createItemStack(Items.POTION, ModPotions.earthly_garden))
                .uses(1)
                .xp(1)
                .build(),
            new TradeForItems.Builder("phantom_membrane_to_discretion_potion")
                .costA(Items.PHANTOM_MEMBRANE)
                .reward(r -> PotionContents.createItemStack(Items.POTION, ModPotions.discretion))
                .uses(1)
                .xp(1)
                .build(),
            new TradeForItems.Builder("grave_marble_to_lost_tablet")
                .costA(() -> Helper.getRandomItemStackFromTag(ModTags.Items.grave_marbles, 10))
                .reward(r -> new ItemStack(ModItems.lost_tablet))
                .uses(3)
                .xp(1)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_ALWAYS)
                .build()
        },
        2, new TradeOffer[]{
            new TradeForItems.Builder("rabbit_foot_to_seeker_rod")
                .costA(Items.RABBIT_FOOT)
                .reward(r -> new ItemStack(ModItems.seeker_rod))
                .uses(1)
                .xp(5)
                .build(),
            new TradeForItems.Builder("wither_skull_to_enchanted_scrollbuff")
                .costA(Items.WITHER_SKELETON_SKULL)
                .reward(r -> ItemScrollBuff.createRandomScrollBuff(true, false))
                .uses(3)
                .xp(5)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_ALWAYS)
                .build(),
            new TradeForItems.Builder("skeleton_skull_to_enchanted_magic_scroll")
                .costA(Items.SKELETON_SKULL)
                .reward(r -> ModItems.magic_scroll.createRandomMagicScroll(false))
                .uses(3)
                .xp(5)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_ALWAYS)
                .build(),
            new TradeForItems.Builder("grave_dust_to_restoration_potion")
                .costA(ModItems.grave_dust, 10)
                .reward(r -> PotionContents.createItemStack(Items.POTION, ModPotions.restoration))
                .uses(1)
                .xp(5)
                .build(),
            new TradeForItems.Builder("horse_armor_to_gemstone_of_familiar")
                .costA(() -> Helper.getRandomItemStackFromTag(ModTags.Items.ARMORS_HORSE))
                .costB(() -> new ItemStack(ModItems.grave_dust, 5))
                .reward(r -> new ItemStack(ModItems.gemstone_of_familiar))
                .uses(1)
                .xp(5)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_WHEN_EXHAUSTED)
                .build(),
            new TradeForItems.Builder("grave_dust_to_armor_trim")
                .costA(ModItems.grave_dust, 10)
                .costB(() -> new ItemStack(Items.DIAMOND))
                .reward(r -> Helper.getRandomItemStackFromTag(ModTags.Items.armor_trims))
                .uses(1)
                .xp(5)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_ALWAYS)
                .build(),
            new TradeForItems.Builder("phantom_membrane_to_cursed_arrow")
                .costA(Items.PHANTOM_MEMBRANE)
                .costB(Items.ARROW)
                .reward(r -> EffectHelper.createCursedArrows(16))
                .uses(3)
                .xp(5)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_ALWAYS)
                .build(),
            new TradeForItems.Builder("grave_marble_stairs_to_enchanted_weapon")
                .costA(() -> Helper.getRandomItemStackFromTag(ModTags.Items.grave_marble_stairs, 5))
                .costB(() -> Helper.getRandomItemStackFromTag(Tags.Items.GEMS, 10))
                .reward(r -> {
                    // Random weapon from the lootable weapon tag; items that cannot take
                    // enchantments are returned as they are.
                    final ItemStack stack = Helper.getRandomItemStackFromTag(ModTags.Items.lootable_weapon);
                    if (stack.isEnchantable()) {
                        // The level is the item's enchantment value plus 0 to 59, e.g. value 10
                        // plus a roll of 25 gives 35. The third argument is 1 to 4 (nextInt(4)+1),
                        // and r supplies the registries the enchantments come from.
                        EnchantmentHelper.setEnchantments(stack, Helper.getRandomEnchantments(stack.getEnchantmentValue() + Helper.RANDOM.nextInt(60), stack, Helper.RANDOM.nextInt(4) + 1, r));
                    }
                    // May be unenchanted when the picked item is not enchantable.
                    return stack;
                })
                .uses(1)
                .xp(5)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_ALWAYS)
                .build(),
            new TradeForItems.Builder("wither_skull_to_enchanted_armor")
                .costA(Items.WITHER_SKELETON_SKULL)
                .costB(() -> Helper.getRandomItemStackFromTag(Tags.Items.GEMS, 10))
                .reward(r -> {
                    // Same scheme as the weapon reward, drawing from the lootable armor tag.
                    final ItemStack stack = Helper.getRandomItemStackFromTag(ModTags.Items.lootable_armor);
                    if (stack.isEnchantable()) {
                        // Example: armor with enchantment value 9 and a roll of 59 is enchanted at
                        // level 68, the highest extra this formula can add to that value.
                        EnchantmentHelper.setEnchantments(stack, Helper.getRandomEnchantments(stack.getEnchantmentValue() + Helper.RANDOM.nextInt(60), stack, Helper.RANDOM.nextInt(4) + 1, r));
                    }
                    // Returned without enchantments when the armor is not enchantable.
                    return stack;
                })
                .uses(1)
                .xp(5)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_ALWAYS)
                .build(),
            new TradeForItems.Builder("gold_ingot_to_curio")
                .costA(Items.GOLD_INGOT, 5)
                .costB(() -> Helper.getRandomItemStackFromTag(Tags.Items.GEMS, 10))
                // a random item from a random curios tag, or an enchanted tool when none exists
                .reward(r -> Helper.getRandomInList(BuiltInRegistries.ITEM.getTags()
                    .filter(e -> e.key().location().getNamespace().equals("curios"))
                    .toList())
                    .flatMap(Helper::getRandomInList).map(Holder::value).map(ItemStack::new)
                    .orElseGet(() -> {
                        // Fallback used when the curios lookup gives no item: no tag in the
                        // "curios" namespace exists, or the picked tag has no entries.
                        final ItemStack stack = Helper.getRandomItemStackFromTag(ModTags.Items.lootable_tool);
                        if (stack.isEnchantable()) {
                            // Same level formula as the weapon and armor rewards, e.g. value 14
                            // plus a roll of 0 gives level 14.
                            EnchantmentHelper.setEnchantments(stack, Helper.getRandomEnchantments(stack.getEnchantmentValue() + Helper.RANDOM.nextInt(60), stack, Helper.RANDOM.nextInt(4) + 1, r));
                        }
                        // Returns the tool unenchanted when it cannot take enchantments.
                        return stack;
                    })
                )
                .uses(1)
                .xp(5)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_ALWAYS)
                .build()
        },
        3, new TradeOffer[]{
            new TradeForItems.Builder("grave_marble_slab_to_ancient_tablet")
                .costA(() -> Helper.getRandomItemStackFromTag(ModTags.Items.grave_marble_slabs, 64))
                .reward(r -> ItemTablet.createRandomMagicTablet(true, true))
                .uses(1)
                .xp(10)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_ALWAYS)
                .build(),
            new TradeForItems.Builder("ghast_tear_to_ancient_scrollbuff")
                .costA(Items.GHAST_TEAR, 5)
                .reward(r -> ItemScrollBuff.createRandomScrollBuff(true, true))
                .uses(3)
                .xp(10)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_ALWAYS)
                .build(),
            new TradeForItems.Builder("blaze_powder_to_ancient_magic_scroll")
                .costA(Items.BLAZE_POWDER, 3)
                .reward(r -> ModItems.magic_scroll.createRandomMagicScroll(true))
                .uses(3)
                .xp(10)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_ALWAYS)
                .build(),
            new TradeForItems.Builder("axolotl_to_ancient_fishing_rod")
                .costA(Items.AXOLOTL_BUCKET)
                .reward(r -> ModItems.fishing_rod_of_misadventure.createItemStack(true, true))
                .uses(1)
                .xp(10)
                .build(),
            new TradeForItems.Builder("wither_skull_to_receptacle_of_soul")
                .costA(Items.WITHER_SKELETON_SKULL, 10)
                .reward(r -> new ItemStack(ModItems.receptacle_of_soul))
                .uses(1)
                .xp(10)
                .build()
        },
        4, new TradeOffer[]{
            new TradeForItems.Builder("undead_mount_receptacle_to_essence_of_undeath")
                .costA(() -> {
                    // The two entity ids are drawn with equal chance.
                    final String[] undeadMounts = new String[]{"minecraft:skeleton_horse", "minecraft:zombie_horse"};
                    // nextInt(2) gives 0 or 1 as the index. Since this is an exact cost, the
                    // player's receptacle must carry the same components that
                    // createReceptacleWithFamiliar put on the sample.
                    return ModItems.receptacle_of_familiar.createReceptacleWithFamiliar(undeadMounts[Helper.RANDOM.nextInt(undeadMounts.length)]);
                })
                .reward(r -> new ItemStack(ModItems.essence_of_undeath))
                .uses(1)
                .xp(20)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_WHEN_EXHAUSTED)
                .build(),
            new TradeForItems.Builder("ancient_debris_to_netherite_upgrade")
                .costA(Items.ANCIENT_DEBRIS)
                .costB(Items.WITHER_SKELETON_SKULL)
                .reward(r -> new ItemStack(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE))
                .uses(1)
                .xp(20)
                .build()
        }
    ));

    /**
     * Halloween trades keyed 1 to 4. Most costs are random lollipop stacks given as exact
     * suppliers, so each offer asks for a specific lollipop with its components and a count of 1
     * to 30 depending on the trade.
     */
    static final Int2ObjectMap<TradeOffer[]> HALLOWEEN_TRADES = new Int2ObjectOpenHashMap<>(ImmutableMap.of(
        1, new TradeOffer[]{
            new TradeForItems.Builder("halloween_lollipop_to_grave_dust")
                .costA(() -> ModItems.lollipop.getRandomItemStack())
                .reward(r -> new ItemStack(ModItems.grave_dust))
                .uses(5)
                .xp(1)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_ALWAYS)
                .build(),
            new TradeForItems.Builder("halloween_lollipop_to_enchanted_scrollbuff")
                .costA(() -> ModItems.lollipop.getRandomItemStack())
                .reward(r -> ItemScrollBuff.createRandomScrollBuff(true, false))
                .uses(5)
                .xp(1)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_ALWAYS)
                .build(),
            new TradeForItems.Builder("halloween_lollipop_to_enchanted_magic_scroll")
                .costA(() -> ModItems.lollipop.getRandomItemStack())
                .reward(r -> ModItems.magic_scroll.createRandomMagicScroll(false))
                .uses(5)
                .xp(1)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_ALWAYS)
                .build(),
            new TradeForItems.Builder("halloween_lollipop_to_frostbite_arrow")
                .costA(() -> ModItems.lollipop.getRandomItemStack(3))
                .costB(Items.ARROW)
                .reward(r -> EffectHelper.createMagicArrows(16, ModEffects.frostbite, 2))
                .uses(5)
                .xp(1)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_ALWAYS)
                .build()
        },
        2, new TradeOffer[]{
            new TradeForItems.Builder("halloween_lollipop_to_lost_tablet")
                .costA(() -> ModItems.lollipop.getRandomItemStack(5))
                .reward(r -> new ItemStack(ModItems.lost_tablet))
                .uses(1)
                .xp(5)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_ALWAYS)
                .build(),
            new TradeForItems.Builder("halloween_lollipop_to_ancient_magic_scroll")
                .costA(() -> ModItems.lollipop.getRandomItemStack(5))
                .reward(r -> ModItems.magic_scroll.createRandomMagicScroll(true))
                .uses(1)
                .xp(5)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_ALWAYS)
                .build(),
            new TradeForItems.Builder("halloween_lollipop_to_voodoo_poppet")
                .costA(() -> ModItems.lollipop.getRandomItemStack(10))
                .reward(r -> ModItems.voodoo_poppet.createEnchantedStack())
                .uses(1)
                .xp(5)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_ALWAYS)
                .build(),
            new TradeForItems.Builder("halloween_lollipop_to_strong_frostbite_arrow")
                .costA(() -> ModItems.lollipop.getRandomItemStack(5))
                .costB(Items.ARROW)
                .reward(r -> EffectHelper.createMagicArrows(16, ModEffects.frostbite, 4))
                .uses(5)
                .xp(5)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_ALWAYS)
                .build()
        },
        3, new TradeOffer[]{
            new TradeForItems.Builder("halloween_lollipop_to_frostbite_book")
                .costA(() -> ModItems.lollipop.getRandomItemStack(10))
                .reward(r -> Helper.createEnchantedBook(r, ModEnchantments.frostbite, 5))
                .uses(1)
                .xp(10)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_ALWAYS)
                .build(),
            new TradeForItems.Builder("halloween_lollipop_to_receptacle_of_soul")
                .costA(() -> ModItems.lollipop.getRandomItemStack(20))
                .reward(r -> new ItemStack(ModItems.receptacle_of_soul))
                .uses(1)
                .xp(10)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_ALWAYS)
                .build()
        },
        4, new TradeOffer[]{
            new TradeForItems.Builder("halloween_lollipop_to_essence_of_undeath")
                .costA(() -> ModItems.lollipop.getRandomItemStack(30))
                .reward(r -> new ItemStack(ModItems.essence_of_undeath))
                .uses(1)
                .xp(20)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_ALWAYS)
                .build()
        }
    ));

    /**
     * Christmas trades keyed 1 to 4. They mix fixed item costs with lollipop rewards and costs,
     * and the highest key turns the essence of undeath into the Christmas hat.
     */
    static final Int2ObjectMap<TradeOffer[]> CHRISTMAS_TRADES = new Int2ObjectOpenHashMap<>(ImmutableMap.of(
        1, new TradeOffer[]{
            new TradeForItems.Builder("christmas_paper_to_lollipop")
                .costA(Items.PAPER, 10)
                .reward(r -> ModItems.lollipop.getRandomItemStack())
                .uses(5)
                .xp(1)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_ALWAYS)
                .build(),
            new TradeForItems.Builder("christmas_bamboo_to_lollipop")
                .costA(Items.BAMBOO, 10)
                .reward(r -> ModItems.lollipop.getRandomItemStack())
                .uses(5)
                .xp(1)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_ALWAYS)
                .build(),
            new TradeForItems.Builder("christmas_coal_to_lollipop")
                .costA(Items.COAL, 10)
                .reward(r -> ModItems.lollipop.getRandomItemStack())
                .uses(5)
                .xp(1)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_ALWAYS)
                .build(),
            new TradeForItems.Builder("christmas_paper_to_villager_gift")
                .costA(Items.PAPER)
                .costB(Items.INK_SAC)
                .reward(r -> new ItemStack(ModItems.villager_gift))
                .uses(1)
                .xp(1)
                .build()
        },
        2, new TradeOffer[]{
            new TradeForItems.Builder("christmas_bundle_to_enchanted_scrollbuff")
                .costA(Items.BUNDLE)
                .reward(r -> ItemScrollBuff.createRandomScrollBuff(true, false))
                .uses(5)
                .xp(5)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_ALWAYS)
                .build(),
            new TradeForItems.Builder("christmas_lollipop_to_ancient_magic_scroll")
                .costA(() -> ModItems.lollipop.getRandomItemStack(5))
                .reward(r -> ModItems.magic_scroll.createRandomMagicScroll(true))
                .uses(5)
                .xp(5)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_ALWAYS)
                .build(),
            new TradeForItems.Builder("christmas_snowball_to_gemstone_of_prayer")
                .costA(Items.SNOWBALL, 32)
                .reward(r -> new ItemStack(ModItems.gemstone_of_prayer))
                .uses(1)
                .xp(5)
                .build()
        },
        3, new TradeOffer[]{
            new TradeForItems.Builder("christmas_crafting_table_to_frostbite_book")
                .costA(Items.CRAFTING_TABLE, 32)
                .reward(r -> Helper.createEnchantedBook(r, ModEnchantments.frostbite, 10))
                .uses(1)
                .xp(10)
                .build(),
            new TradeForItems.Builder("christmas_crafting_table_to_receptacle_of_soul")
                .costA(Items.CRAFTING_TABLE, 32)
                .costB(() -> ModItems.lollipop.getRandomItemStack(20))
                .reward(r -> new ItemStack(ModItems.receptacle_of_soul))
                .uses(1)
                .xp(10)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_ALWAYS)
                .build()
        },
        4, new TradeOffer[]{
            new TradeForItems.Builder("christmas_essence_to_christmas_hat")
                .costA(ModItems.essence_of_undeath)
                .reward(r -> new ItemStack(ModItems.christmas_hat))
                .uses(1)
                .xp(20)
                .build()
        }
    ));

    /**
     * Spring trades keyed 1 to 4, most priced in thornveil with a fixed second cost. Thornveil
     * costs use the simple form, so any thornveil stack of the required count is accepted.
     */
    static final Int2ObjectMap<TradeOffer[]> SPRING_BLOOM_TRADES = new Int2ObjectOpenHashMap<>(ImmutableMap.of(
        1, new TradeOffer[]{
            new TradeForItems.Builder("spring_thornveil_to_grave_dust")
                .costA(ModBlocks.thornveil)
                .reward(r -> new ItemStack(ModItems.grave_dust, 2))
                .uses(5)
                .xp(1)
                .build(),
            new TradeForItems.Builder("spring_dandelion_to_feather_fall_scroll")
                .costA(Items.DANDELION, 5)
                .reward(r -> ItemScrollBuff.SpellBuff.FEATHER_FALL.getEnchantedStack())
                .uses(5)
                .xp(1)
                .build(),
            new TradeForItems.Builder("spring_bone_meal_to_bag_of_seed")
                .costA(Items.BONE_MEAL, 8)
                .reward(r -> new ItemStack(ModItems.bag_of_seeds))
                .uses(5)
                .xp(1)
                .build(),
            new TradeForItems.Builder("spring_cornflower_to_enchanted_scrollbuff")
                .costA(Items.CORNFLOWER, 5)
                .reward(r -> ItemScrollBuff.createRandomScrollBuff(true, false))
                .uses(5)
                .xp(1)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_ALWAYS)
                .build(),
            new TradeForItems.Builder("spring_lily_to_enchanted_magic_scroll")
                .costA(Items.LILY_OF_THE_VALLEY, 5)
                .reward(r -> ModItems.magic_scroll.createRandomMagicScroll(false))
                .uses(5)
                .xp(1)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_ALWAYS)
                .build(),
            new TradeForItems.Builder("spring_poppy_to_purification_scroll")
                .costA(Items.POPPY, 5)
                .reward(r -> ItemScrollBuff.SpellBuff.PURIFICATION.getEnchantedStack())
                .uses(5)
                .xp(1)
                .build(),
            new TradeForItems.Builder("spring_thornveil_to_preservation_scroll")
                .costA(ModBlocks.thornveil)
                .costB(ModItems.strange_scroll)
                .reward(r -> ItemScrollBuff.SpellBuff.PRESERVATION.getAncientStack())
                .uses(5)
                .xp(1)
                .build()
        },
        2, new TradeOffer[]{
            new TradeForItems.Builder("spring_thornveil_to_restoration_potion")
                .costA(ModBlocks.thornveil, 2)
                .costB(Items.GLOW_BERRIES, 10)
                .reward(r -> PotionContents.createItemStack(Items.POTION, ModPotions.restoration))
                .uses(3)
                .xp(5)
                .build(),
            new TradeForItems.Builder("spring_thornveil_to_gemstone_of_prayer")
                .costA(ModBlocks.thornveil, 2)
                .costB(Items.SOUL_SOIL, 2)
                .reward(r -> new ItemStack(ModItems.gemstone_of_prayer))
                .uses(3)
                .xp(5)
                .build(),
            new TradeForItems.Builder("spring_thornveil_to_magic_book")
                .costA(ModBlocks.thornveil)
                .costB(Items.BOOK)
                .reward(r -> Helper.getRandomItemStackFromTag(ModTags.Items.magic_books))
                .uses(3)
                .xp(5)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_ALWAYS)
                .build(),
            new TradeForItems.Builder("spring_thornveil_to_earthly_garden_potion")
                .costA(ModBlocks.thornveil)
                .costB(Items.SUNFLOWER)
                .reward(r -> PotionContents.createItemStack(Items.POTION, ModPotions.earthly_garden))
                .uses(3)
                .xp(5)
                .build()
        },
        3, new TradeOffer[]{
            new TradeForItems.Builder("spring_thornveil_to_gemstone_of_familiar")
                .costA(ModBlocks.thornveil, 5)
                .costB(Items.SOUL_SOIL, 2)
                .reward(r -> new ItemStack(ModItems.gemstone_of_familiar))
                .uses(1)
                .xp(10)
                .build(),
            new TradeForItems.Builder("spring_thornveil_to_receptacle_of_familiar")
                .costA(ModBlocks.thornveil, 5)
                .costB(Items.DIAMOND, 2)
                .reward(r -> ModItems.receptacle_of_familiar.setRandomFamiliar(new ItemStack(ModItems.receptacle_of_familiar)))
                .uses(1)
                .xp(10)
                .restock(ExtendedMerchantOffer.RestockBehavior.REFRESH_ALWAYS)
                .build()
        },
        4, new TradeOffer[]{
            new TradeForItems.Builder("spring_thornveil_to_essence_of_undeath")
                .costA(ModBlocks.thornveil, 20)
                .costB(Items.SOUL_SOIL, 10)
                .reward(r -> new ItemStack(ModItems.essence_of_undeath))
                .uses(1)
                .xp(20)
                .build()
        }
    ));
}
