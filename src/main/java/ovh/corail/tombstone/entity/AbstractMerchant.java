/*
 * A trading mob whose offer list is built on the server from tiered trade tables, extended with
 * offers for the current special event, grown as earned trade xp raises its level, restocked on a
 * timer, and saved and reloaded with its state. getOffers is the entry point: it lazily calls
 * initTrades, which calls addTrades for each unlocked tier, and it swaps seasonal offers when the
 * event changes. notifyTrade feeds xp to increaseLevel, which calls growTrades; tick calls
 * restock, which uses refreshOrReplace and findReplacementOffer; readAdditionalSaveData calls
 * loadOffers. These paths share offers, lastSpecialEvent, tradingPlayer, lastRestockGameTime and
 * the synced level and xp, and getOffers must only be called on the server.
 */
package ovh.corail.tombstone.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Unit;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.InteractGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.npc.villager.VillagerData;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.entity.ai.LookAtTradingPlayerGoal;
import ovh.corail.tombstone.entity.ai.TradeWithPlayerGoal;
import ovh.corail.tombstone.entity.trade.ExtendedMerchantOffer;
import ovh.corail.tombstone.entity.trade.TradeOffer;
import ovh.corail.tombstone.event.EventFactory;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.GlobalClock;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.SerializationHelper;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.registry.ModBlocks;
import ovh.corail.tombstone.registry.ModItems;
import ovh.corail.tombstone.registry.ModTriggers;

@SuppressWarnings("NullableProblems")
public abstract class AbstractMerchant extends PathfinderMob implements Merchant {
    /**
     * Synced trade level, defined with a default of 1; getTradeLevel reads it unsigned with & 255.
     */
    private static final EntityDataAccessor<Byte> TRADE_LEVEL = SynchedEntityData.defineId(AbstractMerchant.class, EntityDataSerializers.BYTE);
    /**
     * Synced cumulative trade xp; increaseLevel derives the trade level from it.
     */
    private static final EntityDataAccessor<Integer> TRADE_XP = SynchedEntityData.defineId(AbstractMerchant.class, EntityDataSerializers.INT);
    /**
     * Written with every save; on load, a stored value that differs discards the saved offers so
     * getOffers rebuilds them.
     */
    private static final int UPDATE_VERSION = 3;
    @Nullable
    protected Player tradingPlayer;
    @Nullable
    protected MerchantOffers offers;
    /**
     * Any value of zero or less counts as unset; tick replaces it with the current global time
     * before it measures any elapsed minutes.
     */
    protected long lastRestockGameTime = -1;
    @Nullable
    private TimeHelper.SpecialEvent lastSpecialEvent = null;

    protected AbstractMerchant(EntityType<? extends AbstractMerchant> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder entityData) {
        super.defineSynchedData(entityData);
        // Level 1 unlocks only the COMMON tier, because isTradeTierUnlockedForLevel requires a
        // higher level for every other tier.
        entityData.define(TRADE_LEVEL, (byte) 1);
        entityData.define(TRADE_XP, 0);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        goalSelector.addGoal(1, new TradeWithPlayerGoal<>(this));
        goalSelector.addGoal(1, new LookAtTradingPlayerGoal<>(this));
        goalSelector.addGoal(9, new InteractGoal(this, Player.class, 3.0F, 1.0F));
        goalSelector.addGoal(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));
    }

    @Override
    public void setTradingPlayer(@Nullable Player tradingPlayer) {
        this.tradingPlayer = tradingPlayer;
    }

    @Nullable
    @Override
    public Player getTradingPlayer() {
        return tradingPlayer;
    }

    public boolean isTrading() {
        return this.tradingPlayer != null;
    }

    @Override
    public MerchantOffers getOffers() {
        // Offers come from loot tables on the server, so any call from a client level throws
        // instead.
        if (!(level() instanceof ServerLevel serverLevel)) {
            throw new IllegalStateException("Cannot load GraveGuardian offers on the client");
        }
        final var currentSpecialEvent = TimeHelper.getSpecialEvent();
        // When offers already exist, only the seasonal offers are swapped; when offers are null,
        // initTrades below builds both kinds for the current event.
        if (lastSpecialEvent != currentSpecialEvent) {
            lastSpecialEvent = currentSpecialEvent;
            if (offers != null) {
                updateSeasonalTrades(serverLevel, currentSpecialEvent);
            }
        }
        if (offers == null) {
            initTrades(serverLevel);
        }
        // Sort key is tier ordinal × 2, plus 1 for event offers; for example, tier ordinal 1 gives
        // 2 for a regular offer and 3 for an event offer. Each tier's regular offers therefore
        // precede its seasonal ones, and any plain MerchantOffer sorts last with
        // Integer.MAX_VALUE.
        if (offers.size() > 1) {
            offers.sort(Comparator.comparingInt(o -> {
                if (o instanceof ExtendedMerchantOffer extendedOffer) {
                    return extendedOffer.getTradeTier().ordinal() * 2 + (extendedOffer.getEvent() == TimeHelper.SpecialEvent.NONE ? 0 : 1);
                }
                return Integer.MAX_VALUE;
            }));
        }
        return offers;
    }

    private void updateSeasonalTrades(ServerLevel serverLevel, TimeHelper.SpecialEvent event) {
        if (offers == null) {
            return;
        }
        // Drops every event offer, whatever event it came from, before any offers for the new
        // event are added; for NONE the method stops after this removal.
        offers.removeIf(o -> o instanceof ExtendedMerchantOffer extendedOffer && extendedOffer.getEvent() != TimeHelper.SpecialEvent.NONE);
        if (event == TimeHelper.SpecialEvent.NONE) {
            return;
        }
        final var lootContext = createLootContext(serverLevel);
        final var tradeLevel = getTradeLevel();
        // getTradeCountForLevel returns Integer.MAX_VALUE for a real event, so each unlocked tier
        // adds every event trade that yields an offer.
        for (var tradeTier: ExtendedMerchantOffer.TradeTier.values()) {
            if (isTradeTierUnlockedForLevel(tradeLevel, tradeTier)) {
                addTrades(lootContext, tradeTier, event);
            }
        }
    }

    private LootContext createLootContext(ServerLevel serverLevel) {
        // addTrades, growTrades, restock and loadOffers all draw offers through this
        // villager-trade loot context built at the mob's position.
        final var lootParams = new LootParams.Builder(serverLevel)
                .withParameter(LootContextParams.ORIGIN, position())
                .withParameter(LootContextParams.THIS_ENTITY, this)
                .withParameter(LootContextParams.ADDITIONAL_COST_COMPONENT_ALLOWED, Unit.INSTANCE)
                .create(LootContextParamSets.VILLAGER_TRADE);
        return new LootContext.Builder(lootParams).create(Optional.empty());
    }

    private void initTrades(ServerLevel serverLevel) {
        // Assigned before any trades are added, because addTrades appends through getOffers(),
        // which would call initTrades again if offers were still null.
        offers = new MerchantOffers();
        final var lootContext = createLootContext(serverLevel);
        final var tradeLevel = getTradeLevel();
        for (var tradeTier: ExtendedMerchantOffer.TradeTier.values()) {
            if (isTradeTierUnlockedForLevel(tradeLevel, tradeTier)) {
                addTrades(lootContext, tradeTier, TimeHelper.SpecialEvent.NONE);
            }
        }
        // Adds the seasonal offers for the live event on top of the regular ones; this call does
        // nothing more than a removal when the event is NONE.
        updateSeasonalTrades(serverLevel, TimeHelper.getSpecialEvent());
        // Hook runs after both regular and seasonal offers exist.
        EventFactory.onInitGraveGuardianOffers(this);
    }

    private void addTrades(LootContext lootContext, ExtendedMerchantOffer.TradeTier tradeTier, TimeHelper.SpecialEvent event) {
        // Count comes from the current level; the empty set means no ids are excluded.
        addTrades(lootContext,
                tradeTier,
                event,
                getTradeCountForLevel(getTradeLevel(), tradeTier, event),
                Set.of());
    }

    private void addTrades(LootContext lootContext, ExtendedMerchantOffer.TradeTier tradeTier, TimeHelper.SpecialEvent event, int toAdd, Set<String> usedIds) {
        final var trades = tradeTier.getTrades(event);
        if (trades == null || trades.length == 0 || toAdd <= 0) {
            return;
        }
        // The table is used in its own order only when nothing is excluded and every entry is
        // wanted; otherwise it is filtered and shuffled. For example, COMMON at level 1 wants 3
        // offers, so a table of 5 is shuffled and the first 3 that yield offers are kept.
        final var availableOffers = usedIds.isEmpty() && toAdd >= trades.length ?
                Arrays.asList(trades) :
                getAvailableOffers(trades, usedIds);
        for (var trade: availableOffers) {
            final var offer = trade.getOffer(lootContext, event, tradeTier);
            // A trade that yields null does not use up the count, so fewer than toAdd offers are
            // added when the table runs out.
            if (offer != null) {
                getOffers().add(offer);
                if (--toAdd <= 0) {
                    break;
                }
            }
        }
    }

    @Override
    public void overrideOffers(MerchantOffers merchantRecipes) {
    }

    @Override
    public void overrideXp(int xp) {
    }

    @Override
    public void notifyTradeUpdated(ItemStack itemStack) {
        // ambientSoundTime counts up from the reset value -interval, so this check allows at most
        // one sound per 20 ticks.
        if (level().isClientSide() || ambientSoundTime <= -getAmbientSoundInterval() + 20) {
            return;
        }
        ambientSoundTime = -getAmbientSoundInterval();
        // An empty stack plays the shoot sound and any other stack plays the step sound.
        playSound(itemStack.isEmpty() ? SoundEvents.SKELETON_SHOOT : SoundEvents.SKELETON_STEP, getSoundVolume(), getVoicePitch());
    }

    @Override
    public void notifyTrade(MerchantOffer offer) {
        offer.increaseUses();
        // Advancement triggers fire only for a valid server player.
        if (EntityHelper.isValidServerPlayer(tradingPlayer)) {
            final var serverPlayer = (ServerPlayer) this.tradingPlayer;
            ModTriggers.trade_grave_guardian.trigger(serverPlayer);
            // Around spring bloom, thornveil in either cost slot and an essence result give
            // triggers; otherwise the lollipop triggers apply, using the count of whichever slot
            // holds the lollipop, with the first slot checked first.
            if (TimeHelper.isDateAroundSpringBloom()) {
                if (offer.getBaseCostA().is(ModBlocks.thornveil.asItem()) || offer.getCostB().is(ModBlocks.thornveil.asItem())) {
                    ModTriggers.trade_flower.trigger(serverPlayer);
                }
                if (offer.getResult().is(ModItems.essence_of_undeath)) {
                    ModTriggers.get_essence_from_thornveil.trigger(serverPlayer);
                }
            } else {
                final var isFirstSlot = offer.getBaseCostA().is(ModItems.lollipop);
                if (isFirstSlot || offer.getCostB().is(ModItems.lollipop)) {
                    ModTriggers.trade_lollipop.trigger(serverPlayer, (isFirstSlot ? offer.getBaseCostA() : offer.getCostB()).getCount());
                    if (offer.getResult().is(ModItems.essence_of_undeath)) {
                        ModTriggers.trade_lollipop_for_essence.trigger(serverPlayer);
                    }
                }
            }
        }
        // Resetting the ambient timer delays the next ambient sound after a trade.
        this.ambientSoundTime = -getAmbientSoundInterval();
        // The level-up is computed before the orb is spawned so that the bonus of 20 can be
        // included.
        final var isLevelUp = increaseLevel(offer.getXp());
        if (offer.shouldRewardExp() && offer.getXp() > 0) {
            // Orb xp is a random value in [xp, 2*xp) plus 20 on a level-up; an offer without xp
            // gives no orb.
            this.level().addFreshEntity(new ExperienceOrb(this.level(), getX(), getY() + 0.5D, getZ(), (isLevelUp ? 20 : 0) + this.random.nextInt(offer.getXp()) + offer.getXp()));
        }
    }

    /**
     * Recomputes the level from scratch after adding xp and walks the VillagerData thresholds
     * until xp falls short or the threshold is 0. With the vanilla thresholds of 10 and 70, a
     * total of 75 xp passes both and stops at level 3. Returns true whenever the computed level
     * differs from the stored one.
     */
    public boolean increaseLevel(int offerXp) {
        setVillagerXp(getVillagerXp() + offerXp);

        int tradeLevel = 1;
        while (VillagerData.getMaxXpPerLevel(tradeLevel) > 0 && getVillagerXp() >= VillagerData.getMaxXpPerLevel(tradeLevel)) {
            tradeLevel++;
        }

        if (tradeLevel == getTradeLevel()) {
            return false;
        }

        // The stored level, the offers and the open menu change only on the server, although the
        // method still returns true elsewhere.
        if (level() instanceof ServerLevel serverLevel) {
            final var oldLevel = getTradeLevel();
            setTradeLevel(tradeLevel);
            // oldLevel is captured before setTradeLevel so growTrades can count the offers that
            // the gap between the two levels adds.
            growTrades(serverLevel, oldLevel, tradeLevel);
            Optional.ofNullable(getTradingPlayer()).ifPresent(player -> {
                // Resends the offers into the trading player's open container so the screen shows
                // the new trades and level.
                player.sendMerchantOffers(player.containerMenu.containerId, getClientOffers(), getTradeLevel(), getVillagerXp(), showProgressBar(), canRestock());
            });
        }
        return true;
    }

    private void growTrades(ServerLevel serverLevel, int oldLevel, int newLevel) {
        final var lootContext = createLootContext(serverLevel);
        final var currentEvent = TimeHelper.getSpecialEvent();
        for (var tradeTier: ExtendedMerchantOffer.TradeTier.values()) {
            // Adds the difference in regular offer counts between the two levels. From level 2 to
            // 3, for example, COMMON goes from 4 to 5 and UNCOMMON from 2 to 3, while RARE unlocks
            // with 1, so one offer is added to each.
            final var toAdd = getTradeCountForLevel(newLevel, tradeTier, TimeHelper.SpecialEvent.NONE) - getTradeCountForLevel(oldLevel, tradeTier, TimeHelper.SpecialEvent.NONE);
            if (toAdd > 0) {
                final var trades = tradeTier.getTrades(TimeHelper.SpecialEvent.NONE);
                if (trades != null && trades.length > 0) {
                    // Ids of regular offers this tier already holds are excluded so new picks do
                    // not duplicate them.
                    final var usedIds = getOffers().stream()
                            .filter(ExtendedMerchantOffer.class::isInstance)
                            .map(ExtendedMerchantOffer.class::cast)
                            .filter(o -> o.getTradeTier() == tradeTier && o.getEvent() == TimeHelper.SpecialEvent.NONE)
                            .map(ExtendedMerchantOffer::getTradeId)
                            .collect(Collectors.toCollection(HashSet::new));
                    addTrades(lootContext, tradeTier, TimeHelper.SpecialEvent.NONE, toAdd, usedIds);
                }
            }
            // Event offers for a tier are added only when this level-up newly unlocks the tier;
            // tiers unlocked earlier already hold theirs from initTrades or updateSeasonalTrades.
            if (currentEvent != TimeHelper.SpecialEvent.NONE && !isTradeTierUnlockedForLevel(oldLevel, tradeTier) && isTradeTierUnlockedForLevel(newLevel, tradeTier)) {
                addTrades(lootContext, tradeTier, currentEvent);
            }
        }
    }

    private List<TradeOffer> getAvailableOffers(TradeOffer[] trades, Set<String> excludeIds) {
        // Returns a new mutable list of the trades whose ids are not excluded, shuffled with
        // Helper.RANDOM, so callers pick in random order.
        final var availableOffers = Arrays.stream(trades)
                .filter(trade -> !excludeIds.contains(trade.getId()))
                .collect(Collectors.toCollection(ArrayList::new));
        Collections.shuffle(availableOffers, Helper.RANDOM);
        return availableOffers;
    }

    private boolean isTradeTierUnlockedForLevel(int tradeLevel, ExtendedMerchantOffer.TradeTier tradeTier) {
        // UNCOMMON unlocks from level 2, RARE from level 3 and EPIC from level 5.
        return switch (tradeTier) {
            case COMMON -> true;
            case UNCOMMON -> tradeLevel > 1;
            case RARE -> tradeLevel > 2;
            case EPIC -> tradeLevel > 4;
        };
    }

    /**
     * Regular counts grow with level; at level 4, for example, COMMON gets 6, UNCOMMON 4, RARE 2
     * and EPIC 0 because it is still locked. Any event returns Integer.MAX_VALUE, meaning every
     * trade that yields an offer.
     */
    private int getTradeCountForLevel(int tradeLevel, ExtendedMerchantOffer.TradeTier tradeTier, TimeHelper.SpecialEvent event) {
        if (!isTradeTierUnlockedForLevel(tradeLevel, tradeTier)) {
            return 0;
        }
        if (event == TimeHelper.SpecialEvent.NONE) {
            return switch (tradeTier) {
                case COMMON -> tradeLevel + 2;
                case UNCOMMON -> tradeLevel;
                case RARE -> tradeLevel - 2;
                case EPIC -> 1;
            };
        }
        return Integer.MAX_VALUE;
    }

    @Nullable
    @Override
    public Entity teleport(TeleportTransition teleportTransition) {
        // Clears the trade before leaving so no player stays bound to a merchant that has moved.
        setTradingPlayer(null);
        return super.teleport(teleportTransition);
    }

    @Override
    public void die(DamageSource cause) {
        super.die(cause);
        setTradingPlayer(null);
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Dead merchants, merchants already trading and sneaking players fall through to the
        // default interaction.
        if (!isAlive() || isTrading() || player.isSecondaryUseActive()) {
            return super.mobInteract(player, hand);
        }
        // All trading logic runs on the server; the client simply reports SUCCESS.
        if (!level().isClientSide()) {
            if (hand == InteractionHand.MAIN_HAND && EntityHelper.isValidServerPlayer(player)) {
                ModTriggers.talk_grave_guardian.trigger((ServerPlayer) player);
            }
            // With no offers the click is consumed and no screen opens.
            if (getOffers().isEmpty()) {
                return InteractionResult.CONSUME;
            }
            // No screen opens while EntityHelper.targetAnEnemy reports a target, yet the
            // interaction still returns SUCCESS.
            if (!EntityHelper.targetAnEnemy(this)) {
                setTradingPlayer(player);
                openTradingScreen(player, this.getDisplayName(), getTradeLevel());
            }
        }
        return InteractionResult.SUCCESS;
    }

    public void openTradingScreen(Player player, Component displayName, int level) {
        // openMenu returns an empty container id when no menu opened; offers are sent only when a
        // menu opened and the list is not empty.
        final var containerId = player.openMenu(
                new SimpleMenuProvider((id, playerInventory, playerOpening) ->
                        new MerchantMenu(id, playerInventory, this), displayName));
        if (containerId.isPresent()) {
            final var offers = getClientOffers();
            if (!offers.isEmpty()) {
                player.sendMerchantOffers(containerId.getAsInt(), offers, level, getVillagerXp(), showProgressBar(), canRestock());
            }
        }
    }

    public int getVillagerXp() {
        return entityData.get(TRADE_XP);
    }

    public void setVillagerXp(int tradeXp) {
        entityData.set(TRADE_XP, tradeXp);
    }

    public int getTradeLevel() {
        // Masking reads the byte as unsigned, so levels from 128 to 255 do not come back negative.
        return entityData.get(TRADE_LEVEL) & 255;
    }

    public void setTradeLevel(int tradeLevel) {
        // The cast keeps only the low 8 bits of the level.
        entityData.set(TRADE_LEVEL, (byte) tradeLevel);
    }

    @SuppressWarnings("SameReturnValue")
    public boolean showProgressBar() {
        return true;
    }

    @SuppressWarnings("SameReturnValue")
    @Override
    public boolean canRestock() {
        // Constant true, so the canRestock check in tick always passes in this class.
        return true;
    }

    @Override
    public boolean isClientSide() {
        return level().isClientSide();
    }

    @Override
    public void restock() {
        // Restocking touches loot contexts and offers, so it runs only on the server.
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }
        final var lootContext = createLootContext(serverLevel);
        final var offers = getOffers();
        // Collects ids from all tiers and events, so a replacement never duplicates any offer held
        // at that time.
        final var usedIds = offers.stream()
                .filter(ExtendedMerchantOffer.class::isInstance)
                .map(ExtendedMerchantOffer.class::cast)
                .map(ExtendedMerchantOffer::getTradeId)
                .collect(Collectors.toCollection(HashSet::new));
        // Removals are deferred so indices stay valid during the loop, then applied in reverse;
        // for example, [2, 5] removes 5 first and then 2.
        final var toRemove = new ArrayList<Integer>();
        for (int i = 0; i < offers.size(); i++) {
            final var offer = offers.get(i);
            if (offer instanceof ExtendedMerchantOffer extendedOffer) {
                switch (extendedOffer.getRestockBehavior()) {
                    // Lowers uses by one per restock, never below zero, so capacity returns
                    // gradually.
                    case INCREASE_USE -> {
                        if (offer.getUses() > 0) {
                            extendedOffer.uses = offer.getUses() - 1;
                        }
                    }
                    case RESET_USES -> offer.resetUses();
                    case REFRESH_WHEN_EXHAUSTED -> {
                        // Replaced only once all uses are spent.
                        if (offer.getUses() >= offer.getMaxUses()) {
                            refreshOrReplace(lootContext, usedIds, offers, i, extendedOffer, toRemove);
                        }
                    }
                    case REFRESH_ALWAYS -> refreshOrReplace(lootContext, usedIds, offers, i, extendedOffer, toRemove);
                    // Any other behaviour leaves the offer as it is.
                    default -> {}
                }
            } else {
                // Plain offers are simply reset.
                offer.resetUses();
            }
        }
        for (int i = toRemove.size() - 1; i >= 0; i--) {
            offers.remove((int) toRemove.get(i));
        }
    }

    /**
     * Regenerates the same trade id from its tier and event table; if the id is gone or yields
     * null, it picks another unused trade instead. The new offer carries over the old uses minus
     * one, floored at 0, so an offer exhausted at 12 of 12 restarts at 11; when no offer can be
     * found, the index is queued for removal.
     */
    private void refreshOrReplace(LootContext lootContext, Set<String> usedIds, MerchantOffers offers, int index, ExtendedMerchantOffer extendedOffer, List<Integer> toRemove) {
        final var trades = extendedOffer.getTradeTier().getTrades(extendedOffer.getEvent());
        var merchantOffer = trades == null ? null : Arrays.stream(trades)
                .filter(trade -> trade.getId().equals(extendedOffer.getTradeId())).findFirst()
                .map(trade -> trade.getOffer(lootContext, extendedOffer.getEvent(), extendedOffer.getTradeTier()))
                .orElse(null);
        if (merchantOffer == null) {
            // The old id leaves usedIds so the set lists only ids still held after this slot
            // changes.
            usedIds.remove(extendedOffer.getTradeId());
            merchantOffer = findReplacementOffer(lootContext, usedIds, extendedOffer.getTradeTier(), extendedOffer.getEvent());
        }
        if (merchantOffer != null) {
            merchantOffer.uses = Math.max(0, extendedOffer.getUses() - 1);
            offers.set(index, merchantOffer);
        } else {
            toRemove.add(index);
        }
    }

    @Nullable
    private ExtendedMerchantOffer findReplacementOffer(LootContext lootContext, Set<String> usedIds, ExtendedMerchantOffer.TradeTier tradeTier, TimeHelper.SpecialEvent event) {
        final var trades = tradeTier.getTrades(event);
        if (trades == null || trades.length == 0) {
            return null;
        }
        for (var trade: getAvailableOffers(trades, usedIds)) {
            final var merchantOffer = trade.getOffer(lootContext, event, tradeTier);
            if (merchantOffer != null) {
                usedIds.add(merchantOffer.getTradeId());
                return merchantOffer;
            }
        }
        return null;
    }

    @Override
    public void tick() {
        super.tick();
        // No restock happens on the client or while a player is trading.
        if (level().isClientSide() || isTrading() || !canRestock()) {
            return;
        }
        final var serverGlobalTime = GlobalClock.INSTANCE.getTime(level());
        // The wait restarts when the stamp is unset or lies ahead of the global clock, for example
        // after the clock moves backwards.
        if (lastRestockGameTime <= 0 || lastRestockGameTime > serverGlobalTime) {
            lastRestockGameTime = serverGlobalTime;
        } else if (TimeHelper.minuteElapsed(serverGlobalTime, lastRestockGameTime) >= Math.max(1, ConfigTombstone.decorative_grave.restockTimeGraveGuardian.get())) {
            lastRestockGameTime = serverGlobalTime;
            restock();
        }
    }

    @Override
    public SoundEvent getNotifyTradeSound() {
        return SoundEvents.SKELETON_CONVERTED_TO_STRAY;
    }

    public boolean stillValid(Player player) {
        // The menu stays valid only for the bound player while the merchant is alive and the
        // player is within interaction range plus 4.
        return getTradingPlayer() == player && this.isAlive() && player.isWithinEntityInteractionRange(this, 4.0D);
    }

    @Override
    public void addAdditionalSaveData(ValueOutput valueOutput) {
        super.addAdditionalSaveData(valueOutput);
        // Stores the event ordinal, falling back to the live event while none has been recorded.
        SerializationHelper.setByte(valueOutput, "special_event", (byte) Optional.ofNullable(lastSpecialEvent).orElse(TimeHelper.getSpecialEvent()).ordinal());
        SerializationHelper.setByte(valueOutput, "update_version", (byte) UPDATE_VERSION);
        // getOffers builds offers if they are null, so a save always holds generated offers, and
        // it throws if called on a client level.
        final var offers = getOffers();
        if (!offers.isEmpty()) {
            // Only ExtendedMerchantOffer entries are written; plain offers are not saved.
            final var extendedOffers = offers.stream()
                    .filter(ExtendedMerchantOffer.class::isInstance)
                    .map(ExtendedMerchantOffer.class::cast)
                    .collect(Collectors.toList());
            if (!extendedOffers.isEmpty()) {
                // Nothing is stored when there are no extended offers; on load the missing key
                // leaves offers null so they are rebuilt.
                valueOutput.store("Offers", ExtendedMerchantOffer.OFFERS_CODEC, extendedOffers);
            }
        }
        SerializationHelper.setByte(valueOutput, "trade_level", entityData.get(TRADE_LEVEL));
        SerializationHelper.setInt(valueOutput, "trade_xp", getVillagerXp());
        SerializationHelper.setLong(valueOutput, "last_restock", lastRestockGameTime);
    }

    @Override
    public void readAdditionalSaveData(ValueInput valueInput) {
        super.readAdditionalSaveData(valueInput);
        final var currentSpecialEvent = TimeHelper.getSpecialEvent();

        // Maps the stored ordinal back to an event, or takes the live event when the key is
        // absent.
        lastSpecialEvent = SerializationHelper.getOptionalUnsignedByte(valueInput, "special_event")
                .map(v -> TimeHelper.SpecialEvent.values()[v])
                .orElse(currentSpecialEvent);

        // A version mismatch leaves offers null, so getOffers rebuilds them from the tables the
        // next time it runs.
        if (UPDATE_VERSION != SerializationHelper.getByte(valueInput, "update_version")) {
            offers = null;
        } else {
            loadOffers(valueInput);
        }
        // Level and xp are overwritten only when present, otherwise the synced defaults stay.
        SerializationHelper.getOptionalUnsignedByte(valueInput, "trade_level").ifPresent(this::setTradeLevel);
        SerializationHelper.getOptionalInt(valueInput, "trade_xp").ifPresent(this::setVillagerXp);
        lastRestockGameTime = SerializationHelper.getLong(valueInput, "last_restock");
    }

    private void loadOffers(ValueInput valueInput) {
        // Off the server, the offers field is left unchanged.
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }
        // The lenient codec yields, for each entry, either a full offer or fallback info holding
        // its tier, event and trade id.
        final var result = valueInput.read("Offers", ExtendedMerchantOffer.LENIENT_OFFERS_CODEC);
        if (result.isEmpty()) {
            offers = null;
            return;
        }
        final var lootContext = createLootContext(serverLevel);
        final var merchantOffers = new MerchantOffers();
        final var usedIds = new HashSet<String>();
        for (var entry: result.get()) {
            final var tier = entry.map(ExtendedMerchantOffer::getTradeTier, ExtendedMerchantOffer.FallbackInfo::tradeTier);
            final var event = entry.map(ExtendedMerchantOffer::getEvent, ExtendedMerchantOffer.FallbackInfo::event);

            // A full offer is kept only while its tier still has the id, and fallback info is
            // rebuilt from the table by id; anything else is replaced with an unused trade of the
            // same tier and event.
            var offer = entry.map(
                    full -> tier.exists(event, full.getTradeId()) ? full : null,
                    fallback -> tier.recreate(lootContext, event, fallback.tradeId())
            );
            if (offer == null) {
                offer = findReplacementOffer(lootContext, usedIds, tier, event);
            }
            if (offer != null) {
                merchantOffers.add(offer);
                // Ids are recorded in load order, so replacements avoid every id loaded before
                // them.
                usedIds.add(offer.getTradeId());
            }
        }
        offers = merchantOffers;
    }

    /**
     * Returns the live list when no offer is invalid; otherwise it builds a copy in which each
     * invalid offer shows as out of stock while the server list stays unchanged.
     */
    private MerchantOffers getClientOffers() {
        final var offers = getOffers();
        final boolean hasInvalid = offers.stream().anyMatch(o -> o instanceof ExtendedMerchantOffer e && e.isInvalid());
        if (!hasInvalid) {
            return offers;
        }
        final var clientOffers = new MerchantOffers();
        for (var offer: offers) {
            if (offer instanceof ExtendedMerchantOffer e && e.isInvalid()) {
                // invalid offers are sent as plain copies with all uses spent
                clientOffers.add(new MerchantOffer(
                        offer.getItemCostA(),
                        offer.getItemCostB(),
                        offer.getResult(),
                        offer.getMaxUses(),
                        offer.getMaxUses(),
                        offer.getXp(),
                        offer.getPriceMultiplier(),
                        offer.getDemand()
                ));
            } else {
                // Valid offers go into the copy as the same objects.
                clientOffers.add(offer);
            }
        }
        return clientOffers;
    }
}
