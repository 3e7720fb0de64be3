/*
 * Checks the mod's advancement triggers against a started test server. It first checks that
 * registration puts the expected counts and instances into the built-in registries. It then checks
 * that firing a trigger completes a criterion only under that trigger's conditions. Each test
 * builds a throwaway advancement whose criterion is bound to the trigger under test, registers it
 * as a listener on the shared player, fires the trigger and reads the player's progress. Seasonal
 * checks pin the date through TimeHelper's clock, and the after-each hook restores the system
 * clock so a fixed date never leaks into the next test.
 */
package ovh.corail.tombstone.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.Criterion;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.DyeColor;

import ovh.corail.tombstone.TestHost;
import ovh.corail.tombstone.advancement.AbstractCountableTrigger;
import ovh.corail.tombstone.advancement.StatelessTrigger;
import ovh.corail.tombstone.helper.TimeHelper;

class ModTriggersTest {
	/**
	 * Every test reads this player's advancements, stats, effects and received messages, so each
	 * assertion sees only what that test fired on it.
	 */
	private final ServerPlayer player = TestHost.startServer();

	@AfterEach
	void resetClock() {
		// setDate replaces the clock globally, so it is put back after every test whether or not
		// that test changed it.
		TimeHelper.setClock(Clock.systemDefaultZone());
	}

	private static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath("tombstone", path);
	}

	/**
	 * The criterion must be registered as a listener before the trigger fires, otherwise the
	 * firing finds no listener and the progress stays undone; the stateless instance adds no
	 * conditions of its own.
	 */
	private AdvancementHolder listen(StatelessTrigger trigger) {
		final AdvancementHolder advancement = new AdvancementHolder(id("test"), Map.of("done", new Criterion<>(trigger, new StatelessTrigger.Instance())));
		this.player.getAdvancements().registerListeners(advancement);
		return advancement;
	}

	private boolean isDone(AdvancementHolder advancement) {
		// getOrStartProgress starts empty progress for an advancement it has not seen, so an
		// untriggered advancement reads as not done instead of failing the lookup.
		return this.player.getAdvancements().getOrStartProgress(advancement).isDone();
	}

	private static void setDate(String date) {
		// Builds an instant at noon UTC on the given ISO day, for example "2026-10-31" becomes
		// 2026-10-31T12:00:00Z, which keeps the date clear of either midnight.
		TimeHelper.setClock(Clock.fixed(Instant.parse(date + "T12:00:00Z"), ZoneOffset.UTC));
	}

	@Test
	void startRegistersEveryEntryUnderItsId() {
		// The 85 counts only the mod's namespace, while the 34 on the custom stats counts every
		// key in that registry; adding or removing a trigger or stat changes these numbers.
		assertEquals(85, BuiltInRegistries.TRIGGER_TYPES.keySet().stream().filter(i -> i.getNamespace().equals("tombstone")).count());
		assertSame(ModTriggers.first_knowledge, BuiltInRegistries.TRIGGER_TYPES.getValue(id("first_knowledge")));
		// The wololo triggers are held per DyeColor and registered with the colour as a suffix, so
		// BLUE must be the very instance found under wololo_blue.
		assertSame(ModTriggers.wololo.get(DyeColor.BLUE), BuiltInRegistries.TRIGGER_TYPES.getValue(id("wololo_blue")));
		assertNotNull(BuiltInRegistries.TRIGGER_TYPES.getValue(id("eat_lollipop")));
		assertTrue(BuiltInRegistries.CUSTOM_STAT.containsKey(ModStats.HEALED_CORAL));
		assertEquals(34, BuiltInRegistries.CUSTOM_STAT.keySet().size());
		assertSame(ModDataComponents.USE_COUNT, BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(id("use_count")));
		assertTrue(ModTabs.mod_tab.getDisplayItems().stream().anyMatch(stack -> stack.is(ModItems.ankh_of_prayer)));
	}

	@Test
	void plainTriggerGrantsItsCriterion() {
		final AdvancementHolder advancement = listen(ModTriggers.first_grave);
		assertFalse(isDone(advancement));
		ModTriggers.first_grave.trigger(this.player);
		assertTrue(isDone(advancement));
		// An ordinary trigger only grants its criterion and sends the player no chat message.
		assertTrue(this.player.receivedMessages.isEmpty());
	}

	@Test
	void cancelGhostlyShapeTellsThePlayer() {
		final AdvancementHolder advancement = listen(ModTriggers.cancel_ghostly_shape_by_opening_chest);
		ModTriggers.cancel_ghostly_shape_by_opening_chest.trigger(this.player);
		assertTrue(isDone(advancement));
		// The first message received must carry the ghostly-shape translation key, so this trigger
		// does both jobs in one call.
		assertEquals("tombstone.message.ghostly_shape_canceled", ((net.minecraft.network.chat.MutableComponent) this.player.receivedMessages.get(0)).getKey());
	}

	@Test
	void seasonalTriggersOnlyGrantInTheirWindow() {
		final AdvancementHolder halloween = listen(ModTriggers.halloween);
		final AdvancementHolder springBloom = listen(ModTriggers.spring_bloom);
		final AdvancementHolder christmas = listen(ModTriggers.christmas);
		// July 1 lies outside all three windows, so none of the three triggers grants.
		setDate("2026-07-01");
		ModTriggers.halloween.trigger(this.player);
		ModTriggers.spring_bloom.trigger(this.player);
		ModTriggers.christmas.trigger(this.player);
		assertFalse(isDone(halloween) || isDone(springBloom) || isDone(christmas));
		setDate("2026-10-31");
		ModTriggers.halloween.trigger(this.player);
		setDate("2026-03-25");
		ModTriggers.spring_bloom.trigger(this.player);
		// The Christmas window still grants on January 2 of the next year, so it runs past the new
		// year.
		setDate("2027-01-02");
		ModTriggers.christmas.trigger(this.player);
		assertTrue(isDone(halloween) && isDone(springBloom) && isDone(christmas));
	}

	@Test
	void countableTriggerCountsItsStat() {
		// The countable instance asks for 3. Each firing adds its amount to the CAST_ON_ALLY stat,
		// and the running total is compared with 3, so 2 leaves the criterion undone and a further
		// 1 completes it.
		final AdvancementHolder advancement = new AdvancementHolder(id("cast"), Map.of("three", new Criterion<>(ModTriggers.cast_on_ally, new AbstractCountableTrigger.Instance(3))));
		this.player.getAdvancements().registerListeners(advancement);
		ModTriggers.cast_on_ally.trigger(this.player, 2);
		assertFalse(isDone(advancement));
		ModTriggers.cast_on_ally.trigger(this.player, 1);
		assertEquals(3, this.player.getStats().getValue(Stats.CUSTOM.get(ModStats.CAST_ON_ALLY)));
		assertTrue(isDone(advancement));
	}

	@Test
	void fiftiethLollipopGivesOnlyNausea() {
		// Starts with 20 ticks of nausea and 48 lollipops already counted, so the next two firings
		// are the 49th and the 50th.
		this.player.addEffect(new MobEffectInstance(MobEffects.NAUSEA, 20));
		this.player.awardStat(ModStats.EATEN_LOLLIPOP, 48);
		ModTriggers.eat_lollipop.trigger(this.player);
		// The 49th lollipop leaves the existing nausea untouched at 20 ticks.
		assertEquals(20, this.player.getEffect(MobEffects.NAUSEA).getDuration());
		ModTriggers.eat_lollipop.trigger(this.player);
		// The 50th sets the nausea to 600 ticks, and no other effect is added beside it.
		assertEquals(600, this.player.getEffect(MobEffects.NAUSEA).getDuration());
		assertEquals(1, this.player.getActiveEffects().size());
		ModTriggers.eat_lollipop.trigger(this.player);
		// A 51st lollipop is still counted, so the stat goes on past the 50th.
		assertEquals(51, this.player.getStats().getValue(Stats.CUSTOM.get(ModStats.EATEN_LOLLIPOP)));
	}
}
