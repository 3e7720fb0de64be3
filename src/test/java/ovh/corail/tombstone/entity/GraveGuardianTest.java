/*
 * Tests the grave guardian merchant: opening its trade menu, building first offers by trade level
 * and current event, and reacting to a trade with a use, stat, advancement, level-up and
 * experience orb. It also covers per-offer restocking, save and load, and trades loaded from JSON
 * through TradeManager. TimeHelper's clock is fixed before each test to a date the tests treat as
 * outside any event, and it is set back to the system clock afterwards. The event tests move the
 * clock to dates that yield HALLOWEEN or CHRISTMAS offers. Helpers spawn guardians at (1, 0, 0),
 * build bone-cost offers and summarise offer lists by tier and event.
 */
package ovh.corail.tombstone.entity;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.Criterion;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import ovh.corail.tombstone.TestHost;
import ovh.corail.tombstone.advancement.AbstractCountableTrigger;
import ovh.corail.tombstone.api.item.IDisableable;
import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.entity.trade.ExtendedMerchantOffer;
import ovh.corail.tombstone.entity.trade.ExtendedMerchantOffer.RestockBehavior;
import ovh.corail.tombstone.entity.trade.ExtendedMerchantOffer.TradeTier;
import ovh.corail.tombstone.entity.trade.TradeManager;
import ovh.corail.tombstone.entity.trade.TradeOffer;
import ovh.corail.tombstone.event.EventFactory;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.helper.TimeHelper.SpecialEvent;
import ovh.corail.tombstone.registry.ModEntities;
import ovh.corail.tombstone.registry.ModItems;
import ovh.corail.tombstone.registry.ModStats;
import ovh.corail.tombstone.registry.ModTriggers;

class GraveGuardianTest {
	private final ServerPlayer player = TestHost.startServer();
	private final ServerLevel level = player.level();

	/**
	 * With no event active, first offers hold only NONE-event trades, which the tier counts in the
	 * tests rely on.
	 */
	@BeforeEach
	void outsideEvents() {
		setDate("2026-07-01");
	}

	/**
	 * Puts back the system clock so a fixed date does not carry over into other tests that read
	 * TimeHelper.
	 */
	@AfterEach
	void resetClock() {
		TimeHelper.setClock(Clock.systemDefaultZone());
	}

	/**
	 * Instant.parse needs a full instant, so the date gets a noon UTC time appended before the
	 * clock is fixed there.
	 */
	private static void setDate(String date) {
		TimeHelper.setClock(Clock.fixed(Instant.parse(date + "T12:00:00Z"), ZoneOffset.UTC));
	}

	private GraveGuardian spawn() {
		final GraveGuardian guardian = ModEntities.grave_guardian.create(level, EntitySpawnReason.COMMAND);
		guardian.setPos(1, 0, 0);
		level.addFreshEntity(guardian);
		return guardian;
	}

	/**
	 * Wraps a MerchantOffer costing one bone with no second cost, the given uses, 5 max uses, 1
	 * xp, no price multiplier and no demand, as a COMMON, NONE-event offer with the given restock
	 * behaviour.
	 */
	private static ExtendedMerchantOffer offer(String id, RestockBehavior restock, int uses, ItemStack result) {
		return new ExtendedMerchantOffer(new MerchantOffer(new ItemCost(Items.BONE, 1), Optional.empty(), result, uses, 5, 1, 0F, 0), id, SpecialEvent.NONE, TradeTier.COMMON, restock);
	}

	/** Regular and event offers per tier, in order. */
	private static List<String> shape(MerchantOffers offers) {
		// Maps each offer to "TIER/EVENT", or "plain" for offers that are not extended, then keeps
		// first-seen order without repeats, so three common regular offers followed by one plain
		// offer give ["COMMON/NONE", "plain"].
		return offers.stream().map(o -> o instanceof ExtendedMerchantOffer e ? e.getTradeTier() + "/" + e.getEvent() : "plain").distinct().toList();
	}

	/**
	 * Counts only extended offers that match both tier and event; plain offers never match.
	 */
	private static long count(MerchantOffers offers, TradeTier tier, SpecialEvent event) {
		return offers.stream().filter(o -> o instanceof ExtendedMerchantOffer e && e.getTradeTier() == tier && e.getEvent() == event).count();
	}

	/**
	 * Reads one of the player's custom statistics by its identifier.
	 */
	private int stat(Identifier stat) {
		return player.getStats().getValue(Stats.CUSTOM.get(stat));
	}

	@Test
	void rightClickOpensTheTradesWithDisabledOffersOutOfStock() {
		final GraveGuardian guardian = spawn();
		// An offer whose result item reports itself disabled, added with 0 of its 5 uses spent.
		final ExtendedMerchantOffer disabled = offer("disabled", RestockBehavior.INCREASE_USE, 0, new ItemStack(new DisabledItem()));
		guardian.getOffers().add(disabled);
		player.setShiftKeyDown(true);
		// Sneaking players get PASS and no menu.
		assertEquals(InteractionResult.PASS, guardian.interact(player, InteractionHand.MAIN_HAND, Vec3.ZERO));
		player.setShiftKeyDown(false);
		// A normal click opens a MerchantMenu with as many offers as the guardian has and records
		// the trading player.
		assertEquals(InteractionResult.SUCCESS, guardian.interact(player, InteractionHand.MAIN_HAND, Vec3.ZERO));
		assertSame(player, guardian.getTradingPlayer());
		final MerchantOffers shown = assertInstanceOf(MerchantMenu.class, player.containerMenu).getOffers();
		assertEquals(guardian.getOffers().size(), shown.size());
		// The menu's offer sits at the same index as the guardian's. It shows 5 uses, the maximum,
		// while the guardian's own offer stays at 0 uses and still reports itself out of stock.
		final MerchantOffer shownDisabled = shown.get(guardian.getOffers().indexOf(disabled));
		assertTrue(disabled.isOutOfStock() && shownDisabled.isOutOfStock());
		assertEquals(5, shownDisabled.getUses());
		assertEquals(0, disabled.getUses());
		// Closing the container clears the guardian's trading player.
		player.closeContainer();
		assertNull(guardian.getTradingPlayer());

		// With no offers the click returns CONSUME, the player stays on the inventory menu and no
		// trading player is set.
		final GraveGuardian empty = spawn();
		empty.getOffers().clear();
		assertEquals(InteractionResult.CONSUME, empty.interact(player, InteractionHand.MAIN_HAND, Vec3.ZERO));
		assertSame(player.inventoryMenu, player.containerMenu);
		assertNull(empty.getTradingPlayer());
	}

	@Test
	void firstOffersFollowTheLevelTiersAndTheCurrentEvent() {
		// A new guardian, at trade level 1, gets three common regular offers.
		assertEquals(List.of("COMMON/NONE"), shape(spawn().getOffers()));
		assertEquals(3, spawn().getOffers().size());

		final GraveGuardian guardian = spawn();
		// The listener appends one plain paper-for-book offer, and only for this guardian, when
		// its offers are first built; it shows up as the "plain" entry after the four tier keys.
		EventFactory.InitGraveGuardianOffersEvent.BUS.addListener(event -> {
			if (event.merchant() == guardian) {
				event.merchant().getOffers().add(new MerchantOffer(new ItemCost(Items.PAPER, 1), Optional.empty(), new ItemStack(Items.BOOK), 0, 1, 1, 0F, 0));
			}
		});
		// The level is set before getOffers is first called, so the first offers are built for
		// level 5: 7 common, 5 uncommon, 3 rare and 1 epic, in TradeTier order.
		guardian.setTradeLevel(5);
		final MerchantOffers offers = guardian.getOffers();
		assertEquals(List.of(7L, 5L, 3L, 1L), Arrays.stream(TradeTier.values()).map(t -> count(offers, t, SpecialEvent.NONE)).toList());
		assertEquals("plain", shape(offers).get(4));

		// Moving the clock to the HALLOWEEN date makes the same guardian add event offers after
		// each tier's regular ones, while the plain offer stays last.
		setDate("2026-10-31");
		assertEquals(List.of("COMMON/NONE", "COMMON/HALLOWEEN", "UNCOMMON/NONE", "UNCOMMON/HALLOWEEN", "RARE/NONE", "RARE/HALLOWEEN", "EPIC/NONE", "EPIC/HALLOWEEN", "plain"), shape(guardian.getOffers()));
		// The list captured before the date change also holds the 11 HALLOWEEN offers, so
		// getOffers keeps returning the same list, now updated.
		assertEquals(4 + 4 + 2 + 1, Arrays.stream(TradeTier.values()).mapToLong(t -> count(offers, t, SpecialEvent.HALLOWEEN)).sum());
		// With CHRISTMAS active there are 10 event offers, and every HALLOWEEN offer is gone.
		setDate("2026-12-25");
		assertEquals(4 + 3 + 2 + 1, Arrays.stream(TradeTier.values()).mapToLong(t -> count(guardian.getOffers(), t, SpecialEvent.CHRISTMAS)).sum());
		assertTrue(guardian.getOffers().stream().noneMatch(o -> o instanceof ExtendedMerchantOffer e && e.getEvent() == SpecialEvent.HALLOWEEN));
		// Back with no event, only the 16 regular offers (7 + 5 + 3 + 1) and the plain one remain.
		setDate("2026-07-01");
		assertEquals(16 + 1, guardian.getOffers().size());
	}

	@Test
	void tradeCountsItsUseAndLevelsUpWithNewTrades() {
		final GraveGuardian guardian = spawn();
		// Opens the menu first, so the final check can see that the menu still holds the
		// guardian's list after the level-up.
		guardian.interact(player, InteractionHand.MAIN_HAND, Vec3.ZERO);
		final MerchantOffer offer = guardian.getOffers().get(0);
		// An advancement whose only criterion is the grave guardian trade trigger with a count of
		// 0, registered for the player so a single trade completes it.
		final AdvancementHolder traded = new AdvancementHolder(Identifier.fromNamespaceAndPath("tombstone", "traded"), Map.of("trade", new Criterion<>(ModTriggers.trade_grave_guardian, new AbstractCountableTrigger.Instance(0))));
		player.getAdvancements().registerListeners(traded);
		// 9 xp leaves the guardian at level 1; the trade notified next must raise it to level 2.
		guardian.increaseLevel(9);
		assertEquals(1, guardian.getTradeLevel());
		// One notified trade adds a use, completes the advancement and levels the guardian up.
		guardian.notifyTrade(offer);
		assertEquals(1, offer.getUses());
		assertTrue(player.getAdvancements().getOrStartProgress(traded).isDone());
		assertEquals(2, guardian.getTradeLevel());
		// At level 2 there are 4 common and 2 uncommon regular offers, and no trade id appears
		// twice.
		assertEquals(4, count(guardian.getOffers(), TradeTier.COMMON, SpecialEvent.NONE));
		assertEquals(2, count(guardian.getOffers(), TradeTier.UNCOMMON, SpecialEvent.NONE));
		assertEquals(guardian.getOffers().size(), guardian.getOffers().stream().map(o -> ((ExtendedMerchantOffer) o).getTradeId()).distinct().count());
		assertSame(guardian.getOffers(), ((MerchantMenu) player.containerMenu).getOffers());
		// Exactly one experience orb exists afterwards, worth 21.
		assertEquals(List.of(21), level.getAllEntities().stream().filter(ExperienceOrb.class::isInstance).map(e -> ((ExperienceOrb) e).getValue()).toList());
	}

	@Test
	void lollipopTradesCountTheirLollipopsAndOffersWithoutXpGiveNoOrb() {
		// The HALLOWEEN date is needed for an offer that costs lollipops to be present.
		setDate("2026-10-31");
		final GraveGuardian guardian = spawn();
		guardian.interact(player, InteractionHand.MAIN_HAND, Vec3.ZERO);
		final MerchantOffer lollipopOffer = guardian.getOffers().stream().filter(o -> o.getBaseCostA().is(ModItems.lollipop)).findFirst().orElseThrow();
		guardian.notifyTrade(lollipopOffer);
		// The lollipop statistic rises by the number of lollipops the offer costs, not by one.
		assertEquals(lollipopOffer.getBaseCostA().getCount(), stat(ModStats.TRADED_LOLLIPOP));

		// A plain offer with 0 xp; notifying it must not throw or add an orb, so the only orb is
		// the one from the lollipop trade.
		final MerchantOffer noXp = new MerchantOffer(new ItemCost(Items.PAPER, 1), Optional.empty(), new ItemStack(Items.BOOK), 0, 1, 0, 0F, 0);
		assertDoesNotThrow(() -> guardian.notifyTrade(noXp));
		assertEquals(1, level.getAllEntities().stream().filter(ExperienceOrb.class::isInstance).count());
	}

	@Test
	void restockFollowsEachOffersBehaviourAndWaitsForTheTradeToEnd() {
		final GraveGuardian guardian = spawn();
		final MerchantOffers offers = guardian.getOffers();
		offers.clear();
		// Six offers replace the first ones: increase-use and reset-uses offers at 3 uses, a
		// refresh-always offer at 4, a refresh-when-exhausted offer already at its 5 max, another
		// at 2, and a plain offer with its single use spent.
		final ExtendedMerchantOffer increase = offer("bone_to_grave_dust", RestockBehavior.INCREASE_USE, 3, new ItemStack(Items.DIAMOND));
		final ExtendedMerchantOffer reset = offer("rotten_flesh_to_grave_dust", RestockBehavior.RESET_USES, 3, new ItemStack(Items.DIAMOND));
		final ExtendedMerchantOffer unexhausted = offer("gone", RestockBehavior.REFRESH_WHEN_EXHAUSTED, 2, new ItemStack(Items.DIAMOND));
		final MerchantOffer plain = new MerchantOffer(new ItemCost(Items.PAPER, 1), Optional.empty(), new ItemStack(Items.BOOK), 1, 1, 1, 0F, 0);
		offers.addAll(List.of(increase, reset, offer("froglight_to_magic_arrow", RestockBehavior.REFRESH_ALWAYS, 4, new ItemStack(Items.DIAMOND)), offer("lost", RestockBehavior.REFRESH_WHEN_EXHAUSTED, 5, new ItemStack(Items.DIAMOND)), unexhausted, plain));
		// Shortens the configured restock time to 1 and restores the saved value in the finally
		// block, so other tests see the usual setting.
		final int restockTime = ConfigTombstone.decorative_grave.restockTimeGraveGuardian.get();
		ConfigTombstone.decorative_grave.restockTimeGraveGuardian.set(1);
		try {
			// While a player is trading, 1300 ticks pass without any restock; the increase-use
			// offer is still at 3.
			guardian.setTradingPlayer(player);
			for (int i = 0; i < 1300; i++) {
				level.tick();
			}
			assertEquals(3, increase.getUses());
			// Once the trade ends, 1201 ticks are enough for one restock.
			guardian.setTradingPlayer(null);
			for (int i = 0; i < 1201; i++) {
				level.tick();
			}
		} finally {
			ConfigTombstone.decorative_grave.restockTimeGraveGuardian.set(restockTime);
		}
		// Expected results: increase-use drops by one to 2, reset-uses goes to 0, the unexhausted
		// offer stays at 2 and the plain offer is reset to 0.
		assertEquals(2, increase.getUses());
		assertEquals(0, reset.getUses());
		assertEquals(2, unexhausted.getUses());
		assertEquals(0, plain.getUses());
		// The refresh-always offer keeps its slot and trade id and shows 3 uses after restocking.
		final ExtendedMerchantOffer refreshed = (ExtendedMerchantOffer) offers.get(2);
		assertEquals("froglight_to_magic_arrow", refreshed.getTradeId());
		assertEquals(3, refreshed.getUses());
		// The exhausted offer in slot 3 is replaced in place by another common regular trade that
		// shows 4 uses.
		final ExtendedMerchantOffer replaced = (ExtendedMerchantOffer) offers.get(3);
		assertTrue(TradeTier.COMMON.exists(SpecialEvent.NONE, replaced.getTradeId()));
		// indexOf below 0 means the replacement's id matches none of the three ids still in the
		// list.
		assertTrue(List.of("bone_to_grave_dust", "rotten_flesh_to_grave_dust", "froglight_to_magic_arrow").indexOf(replaced.getTradeId()) < 0);
		assertEquals(4, replaced.getUses());
	}

	/**
	 * Saves without the entity type id; the registry access is needed to encode the item stacks
	 * inside the offers.
	 */
	private CompoundTag save(GraveGuardian guardian) {
		final TagValueOutput output = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, level.registryAccess());
		guardian.saveWithoutId(output);
		return output.buildResult();
	}

	/**
	 * Loads into a freshly created guardian that is never added to the level.
	 */
	private GraveGuardian load(CompoundTag tag) {
		final GraveGuardian guardian = ModEntities.grave_guardian.create(level, EntitySpawnReason.COMMAND);
		guardian.load(TagValueInput.create(ProblemReporter.DISCARDING, level.registryAccess(), tag));
		return guardian;
	}

	/**
	 * Casts every offer, so a plain offer in the list would throw ClassCastException.
	 */
	private static List<String> ids(MerchantOffers offers) {
		return offers.stream().map(o -> ((ExtendedMerchantOffer) o).getTradeId()).toList();
	}

	@Test
	void offersLevelXpAndEventSurviveSaveAndLoad() {
		setDate("2026-10-31");
		final GraveGuardian guardian = spawn();
		// 15 xp takes the guardian to level 2, and one use is spent on the first offer before
		// saving.
		guardian.increaseLevel(15);
		guardian.getOffers().get(0).increaseUses();
		// Level, xp, offer ids in order, the spent use and the home position must all survive the
		// round trip.
		final GraveGuardian loaded = load(save(guardian));
		assertEquals(2, loaded.getTradeLevel());
		assertEquals(15, loaded.getVillagerXp());
		assertEquals(ids(guardian.getOffers()), ids(loaded.getOffers()));
		assertEquals(1, loaded.getOffers().get(0).getUses());
		assertEquals(guardian.getHome(), loaded.getHome());
	}

	@Test
	void offersThatFailToLoadAreRecreatedOrReplacedAndAnOldSaveIsRebuilt() {
		final GraveGuardian guardian = spawn();
		final List<String> ids = ids(guardian.getOffers());
		final CompoundTag tag = save(guardian);
		// The saved list is edited so the first offer sells an unregistered item and the second
		// carries an unknown trade id.
		final ListTag saved = (ListTag) tag.get("Offers");
		((CompoundTag) saved.get(0)).getCompound("offer").flatMap(o -> o.getCompound("sell")).orElseThrow().putString("id", "tombstone:missing");
		((CompoundTag) saved.get(1)).putString("trade_id", "removed_trade");
		// The first offer is rebuilt under the same trade id with a real item, and the second is
		// swapped for a different common trade; there are still three offers.
		final MerchantOffers loaded = load(tag).getOffers();
		assertEquals(ids.get(0), ids(loaded).get(0));
		assertNotEquals("tombstone:missing", String.valueOf(loaded.get(0).getResult().getItem()));
		assertTrue(TradeTier.COMMON.exists(SpecialEvent.NONE, ids(loaded).get(1)) && !ids.subList(0, 1).contains(ids(loaded).get(1)));
		assertEquals(3, loaded.size());

		// Marking the tag with update_version 2 and trade level 3 makes the load rebuild the
		// offers, giving 9 (5 + 3 + 1) instead of the three saved ones.
		tag.putByte("update_version", (byte) 2);
		tag.putByte("trade_level", (byte) 3);
		assertEquals(5 + 3 + 1, load(tag).getOffers().size());
	}

	@Test
	void jsonEntryBuildsItsTradeThroughTheManager() {
		final Identifier id = Identifier.fromNamespaceAndPath("tombstone", "rare_diamond");
		try {
			// Three JSON entries: a full rare trade, a common trade whose reward item is not
			// registered, and one with a tier name that matches no TradeTier.
			TradeManager.apply(Map.of(
					id, JsonParser.parseString("{\"tier\": \"rare\", \"reward\": {\"id\": \"minecraft:diamond\", \"count\": 2}, \"cost_a\": {\"id\": \"minecraft:paper\", \"count\": 5}, \"cost_b\": {\"id\": \"minecraft:book\"}, \"max_uses\": 3, \"xp\": 7, \"restock\": \"reset_uses\"}"),
					Identifier.fromNamespaceAndPath("tombstone", "no_reward"), JsonParser.parseString("{\"tier\": \"common\", \"reward\": {\"id\": \"tombstone:missing\"}, \"cost_a\": {\"id\": \"minecraft:paper\"}}"),
					Identifier.fromNamespaceAndPath("tombstone", "bad_tier"), JsonParser.parseString("{\"tier\": \"legendary\", \"reward\": {\"id\": \"minecraft:diamond\"}, \"cost_a\": {\"id\": \"minecraft:paper\"}}")));
			// A villager-trade loot context with the origin and the player as this entity, which
			// recreate needs to build an offer.
			final LootContext context = new LootContext.Builder(new LootParams.Builder(level).withParameter(LootContextParams.ORIGIN, Vec3.ZERO).withParameter(LootContextParams.THIS_ENTITY, player).create(LootContextParamSets.VILLAGER_TRADE)).create(Optional.empty());
			// Recreating by the entry's id must give 2 diamonds for 5 paper plus a book, with 3
			// max uses, 7 xp and RESET_USES restock.
			final ExtendedMerchantOffer offer = TradeTier.RARE.recreate(context, SpecialEvent.NONE, id.toString());
			assertNotNull(offer);
			assertTrue(ItemStack.matches(new ItemStack(Items.DIAMOND, 2), offer.getResult()));
			assertTrue(ItemStack.matches(new ItemStack(Items.PAPER, 5), offer.getBaseCostA()) && ItemStack.matches(new ItemStack(Items.BOOK), offer.getCostB()));
			assertEquals(List.of(3, 7), List.of(offer.getMaxUses(), offer.getXp()));
			assertEquals(RestockBehavior.RESET_USES, offer.getRestockBehavior());
			// The entry with a missing reward is still registered under its tier, but recreate
			// returns null for it.
			assertTrue(TradeTier.COMMON.exists(SpecialEvent.NONE, "tombstone:no_reward"));
			assertNull(TradeTier.COMMON.recreate(context, SpecialEvent.NONE, "tombstone:no_reward"));
			// The unknown tier name leaves its entry out of every tier.
			assertTrue(Arrays.stream(TradeTier.values()).noneMatch(t -> t.exists(SpecialEvent.NONE, "tombstone:bad_tier")));
		} finally {
			// Applying an empty map drops the loaded entries; the final assertion checks that the
			// rare trade is gone afterwards.
			TradeManager.apply(Map.of());
		}
		assertTrue(Arrays.stream(TradeTier.RARE.getTrades(SpecialEvent.NONE)).map(TradeOffer::getId).noneMatch(id.toString()::equals));
	}

	/**
	 * A test item that reports itself disabled, used to check that offers selling it are shown as
	 * out of stock.
	 */
	private static final class DisabledItem extends Item implements IDisableable {
		DisabledItem() {
			super(new Item.Properties());
		}

		@Override
		public boolean isEnabled() {
			return false;
		}
	}
}
