/*
 * Plays the ritual flute from its screen through validation packets to the server-side handlers.
 * It covers note playback, sequence checks, rituals run later by CallbackHandler, healing of coral
 * and the chant and remanence rituals, which depend on scroll pages found and a nearby decorative
 * grave. tick advances the whole server, told looks for a message by its rendered text, and
 * findAll rewards every page of a scroll type.
 */
package ovh.corail.tombstone.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.stats.Stats;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Blocks;

import ovh.corail.tombstone.TestHost;
import ovh.corail.tombstone.block.GraveModel;
import ovh.corail.tombstone.block.entity.BlockEntityDecorativeGrave;
import ovh.corail.tombstone.capability.PlayerKnowledgeHandler;
import ovh.corail.tombstone.gui.ScreenRitualFlute;
import ovh.corail.tombstone.item.ItemReadableScroll.ReadableScrollType;
import ovh.corail.tombstone.network.PacketHandler;
import ovh.corail.tombstone.network.SMessageRitualFluteValidation;
import ovh.corail.tombstone.registry.ModBlocks;
import ovh.corail.tombstone.registry.ModEffects;
import ovh.corail.tombstone.registry.ModItems;
import ovh.corail.tombstone.registry.ModStats;

class RitualFluteTest {
	/**
	 * An eight-note sequence the server accepts as the remanence ritual, which with no Erdos
	 * fragments found tells the player to find them.
	 */
	private static final int[] REMANENCE = {8, 11, 13, 14, 13, 10, 11, 8};
	private final ServerPlayer player = TestHost.startServer();
	private final ServerLevel level = player.level();

	private void tick(int ticks) {
		for (int tick = 0; tick < ticks; tick++) {
			// The supplier that always returns true lets each call run a full server tick.
			player.getServer().tickServer(() -> true);
		}
	}

	private boolean told(LangKey key) {
		// Messages are compared by rendered text, so two components with the same text but a
		// different structure still match.
		return player.receivedMessages.stream().anyMatch(message -> message.getString().equals(key.getText().getString()));
	}

	private void findAll(ReadableScrollType scrollType) {
		// Pages run from 1 to getCount inclusive.
		for (int page = 1; page <= scrollType.getCount(); page++) {
			scrollType.rewardReadableScroll(player, page);
		}
	}

	@Test
	void aPlayedNoteSoundsAtItsPitchAndANoteTooSoonIsDropped() {
		final ScreenRitualFlute screen = new ScreenRitualFlute();
		// Note 24 sounds at pitch 2, the top of the note block range (2 to the power of (24 - 12)
		// / 12), and the note played right after it is dropped, so one sound is recorded.
		screen.playNote(24);
		screen.playNote(0);
		assertEquals(1, level.playedSounds.size());
		assertSame(SoundEvents.NOTE_BLOCK_FLUTE.value(), level.playedSounds.get(0).sound());
		assertEquals(2F, level.playedSounds.get(0).pitch(), 1E-6F);
	}

	@Test
	void aValidSequenceRepliesValidAndRunsItsRitualFortyTicksLater() {
		final ScreenRitualFlute screen = new ScreenRitualFlute();
		Minecraft.getInstance().setScreen(screen);
		try {
			// no flute in hand, then a wrong sequence: the screen stays for another try
			PacketHandler.sendToServer(new SMessageRitualFluteValidation(REMANENCE));
			player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ModItems.ritual_flute));
			// The same sequence minus its last note is wrong, so the screen stays open.
			PacketHandler.sendToServer(new SMessageRitualFluteValidation(new int[] {8, 11, 13, 14, 13, 10, 11}));
			assertSame(screen, Minecraft.getInstance().gui.screen());
			PacketHandler.sendToServer(new SMessageRitualFluteValidation(REMANENCE));
			// The accepted sequence closes the screen and puts the flute on the global item
			// cooldown.
			assertNull(Minecraft.getInstance().gui.screen());
			assertTrue(EntityHelper.hasGlobalItemCooldown(player, player.getMainHandItem()));
			// a delay of 40 runs at the end of the 41st tick, as CallbackHandler counts
			tick(40);
			assertFalse(told(LangKey.MESSAGE_WATCHER_KNOWLEDGE_3_FIND_ERDOS_FRAGMENTS));
			tick(1);
			assertTrue(told(LangKey.MESSAGE_WATCHER_KNOWLEDGE_3_FIND_ERDOS_FRAGMENTS));
			// the flute is still cooling down
			Minecraft.getInstance().setScreen(screen);
			PacketHandler.sendToServer(new SMessageRitualFluteValidation(REMANENCE));
			assertSame(screen, Minecraft.getInstance().gui.screen());
		} finally {
			Minecraft.getInstance().setScreen(null);
		}
	}

	@Test
	void healingDeadCoralGivesLivingCoralForTheCoralsNotPlaced() {
		player.setPos(0.5D, 64D, 0.5D);
		// The natural coral is set directly in the level, while the other is placed through a
		// BlockItem as a player would, so only the first counts as not placed.
		final BlockPos natural = new BlockPos(2, 64, -3);
		final BlockPos placed = new BlockPos(-1, 65, 0);
		level.setBlock(natural, Blocks.DEAD_TUBE_CORAL_BLOCK.defaultBlockState(), 3);
		final BlockItem deadCoral = new BlockItem(Blocks.DEAD_BRAIN_CORAL, new Item.Properties());
		deadCoral.place(new BlockPlaceContext(level, player, new ItemStack(deadCoral), placed));
		// With no coral chant page found, nothing happens and the natural coral remains.
		RitualFluteHandler.onHealDeadCoral(player);
		assertTrue(told(LangKey.MESSAGE_RITUAL_FLUTE_NOTHING_HAPPENS));
		assertFalse(level.isEmptyBlock(natural));
		// One page found is enough: the natural dead coral is removed and a living tube coral
		// block is given, while the placed one stays.
		ReadableScrollType.CORAL_CHANT.rewardReadableScroll(player, 1);
		RitualFluteHandler.onHealDeadCoral(player);
		assertTrue(level.isEmptyBlock(natural));
		assertFalse(level.isEmptyBlock(placed));
		assertFalse(InventoryHelper.findFirstInInventory(player, Items.TUBE_CORAL_BLOCK).isEmpty());
		assertEquals(1, player.getStats().getValue(Stats.CUSTOM.get(ModStats.HEALED_CORAL)));
		// the first coral healed with one page found reveals the second
		assertEquals(2, ReadableScrollType.CORAL_CHANT.getScrollFound(player));
	}

	@Test
	void theChantAndRemanenceRitualsNeedAllTheirPagesAndADecorativeGrave() {
		player.setPos(0.5D, 64D, 0.5D);
		// With no pages found, the player is told to find the coral chant.
		RitualFluteHandler.onRitualOfCoralChant(player);
		assertTrue(told(LangKey.MESSAGE_WATCHER_KNOWLEDGE_2_FIND_CORAL_CHANT));
		findAll(ReadableScrollType.CORAL_CHANT);
		// All pages are found, but with no decorative grave nearby the ritual gives no effect.
		RitualFluteHandler.onRitualOfCoralChant(player);
		assertFalse(player.hasEffect(ModEffects.aquatic_life));
		// The decorative grave is put within reach of the player at 0.5, 64, 0.5.
		level.setBlock(new BlockPos(2, 65, -1), ModBlocks.DECORATIVE_GRAVES.get(GraveModel.TOMBSTONE).defaultBlockState(), 3);
		RitualFluteHandler.onRitualOfCoralChant(player);
		assertTrue(player.hasEffect(ModEffects.aquatic_life));
		assertTrue(PlayerKnowledgeHandler.hasWatcherKnowledge(player, ReadableScrollType.CORAL_CHANT.getId()));
		findAll(ReadableScrollType.ERDOS_FRAGMENTS);
		RitualFluteHandler.onRitualOfRemanence(player);
		// Remanence gives the effect at amplifier 2 and leaves the player's knowledge at 20.
		assertEquals(2, player.getEffect(ModEffects.remanence).getAmplifier());
		assertEquals(20, PlayerKnowledgeHandler.getKnowledge(player));
		// the third rite in a row makes the grave scream: the next one is refused
		RitualFluteHandler.onRitualOfRemanence(player);
		player.removeEffect(ModEffects.remanence);
		RitualFluteHandler.onRitualOfRemanence(player);
		assertFalse(player.hasEffect(ModEffects.remanence));
		assertTrue(player.hasEffect(MobEffects.NAUSEA));
		// the client's copy of the grave screams for 30 seconds too
		final BlockEntityDecorativeGrave clientGrave = (BlockEntityDecorativeGrave) Minecraft.getInstance().level.getBlockEntity(new BlockPos(2, 65, -1));
		assertTrue(clientGrave.isScreaming());
		// 30 seconds at 20 ticks a second is 600 ticks: the grave still screams after 599 and
		// stops on the 600th.
		tick(599);
		assertTrue(clientGrave.isScreaming());
		tick(1);
		assertFalse(clientGrave.isScreaming());
	}

	@Test
	void callbacksRunOnServerTicksAndPendingOnesWhenTheServerStops() {
		final List<String> runs = new ArrayList<>();
		// A one-element array lets the lambda change the count.
		final int[] steps = {3};
		CallbackHandler.addCallback(2, () -> runs.add("once"));
		// Delay 0 runs on the first tick. The return value sets the next delay, with -1 stopping:
		// 3 becomes 2 and returns 1, 2 becomes 1 and returns 1, 1 becomes 0 and returns -1, so
		// three steps run in all.
		CallbackHandler.addRepeatingCallback(0, "repeat", () -> {
			runs.add("step");
			return --steps[0] > 0 ? 1 : -1;
		});
		CallbackHandler.addCallback(1, () -> runs.add("cancelled"), "cancel");
		// Cancelled by its name before any tick, so it never runs.
		CallbackHandler.cancelCallback("cancel");
		tick(1);
		assertEquals(List.of("step"), runs);
		tick(4);
		assertEquals(List.of("step", "once", "step", "step"), runs);
		CallbackHandler.addCallback(100, () -> runs.add("flushed"));
		// Stopping the server runs the pending callbacks, except the one added with the final true
		// argument.
		CallbackHandler.addCallback(100, () -> runs.add("skipped"), null, true);
		player.getServer().stopServer();
		// Ticks after the stop run nothing further.
		tick(200);
		assertEquals(List.of("step", "once", "step", "step", "flushed"), runs);
	}
}
