/*
 * Covers two kinds of readable items. The ritual flute is used on the client and opens a screen of
 * 25 children whose note buttons are pressed in order; a correct sequence closes the screen and
 * the server delivers the ritual message within about forty ticks. A cooldown stops the flute from
 * opening anything. A written page is obtained by repeatedly rolling dungeon chest loot after
 * posting the loot-table load event. Using the page records the find for its scroll type and
 * empties the stack.
 */
package ovh.corail.tombstone.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.LootTableLoadEvent;

import ovh.corail.tombstone.TestHost;
import ovh.corail.tombstone.gui.ScreenRitualFlute;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.item.ItemReadableScroll.ReadableScrollType;
import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModItems;

class RitualFluteAndWritingsTest {
	private final ServerPlayer player = TestHost.startServer();
	/**
	 * The flute test spans both sides: the server player receives messages and ticks, while the
	 * client player opens the screen.
	 */
	private final ServerLevel level = player.level();
	private final LocalPlayer clientPlayer = Minecraft.getInstance().player;

	/**
	 * Compares plain strings rather than Component objects, so a message matches when its text
	 * matches any message the server player received.
	 */
	private boolean told(Component text) {
		return player.receivedMessages.stream().anyMatch(message -> message.getString().equals(text.getString()));
	}

	/**
	 * Each number is an index into the open flute screen's children, and each index is pressed as
	 * a Button in the order given.
	 */
	private void press(int... notes) {
		final ScreenRitualFlute screen = (ScreenRitualFlute) Minecraft.getInstance().gui.screen();
		for (int note : notes) {
			((Button) screen.children().get(note)).onPress();
		}
	}

	@Test
	void theFluteOpensItsScreenWhoseNoteButtonsRunARitualFortyTicksLater() {
		final ItemStack flute = new ItemStack(ModItems.ritual_flute);
		player.setItemSlot(EquipmentSlot.MAINHAND, flute);
		// The client player gets its own copy, because the screen is opened from the client-side
		// use while the ritual runs on the server player.
		clientPlayer.setItemSlot(EquipmentSlot.MAINHAND, flute.copy());
		try {
			// The flute sits in the main hand, so using the off hand passes and opens no screen.
			assertEquals(InteractionResult.PASS, ModItems.ritual_flute.use(clientPlayer.level(), clientPlayer, InteractionHand.OFF_HAND));
			assertNull(Minecraft.getInstance().gui.screen());
			assertEquals(InteractionResult.SUCCESS, ModItems.ritual_flute.use(clientPlayer.level(), clientPlayer, InteractionHand.MAIN_HAND));
			final ScreenRitualFlute screen = assertInstanceOf(ScreenRitualFlute.class, Minecraft.getInstance().gui.screen());
			// The flute screen has 25 children, and the note indices passed to press are positions
			// in that list.
			assertEquals(25, screen.children().size());
			// a wrong sequence leaves the screen open for another try
			press(8, 11, 13, 14, 13, 10, 11, 9);
			assertSame(screen, Minecraft.getInstance().gui.screen());
			press(8, 11, 13, 14, 13, 10, 11, 8);
			assertNull(Minecraft.getInstance().gui.screen());
			// Forty-one server ticks cover the forty-tick delay before the ritual runs, with one
			// tick to spare.
			for (int tick = 0; tick < 41; tick++) {
				player.getServer().tickServer(() -> true);
			}
			assertTrue(told(LangKey.MESSAGE_WATCHER_KNOWLEDGE_3_FIND_ERDOS_FRAGMENTS.getText()));
			// while the flute cools down it opens nothing
			EntityHelper.setGlobalItemCooldown(clientPlayer, ModItems.ritual_flute, 100);
			assertEquals(InteractionResult.PASS, ModItems.ritual_flute.use(clientPlayer.level(), clientPlayer, InteractionHand.MAIN_HAND));
			assertNull(Minecraft.getInstance().gui.screen());
		} finally {
			// Runs even when an assertion fails, so a flute screen left open does not leak into
			// later tests.
			Minecraft.getInstance().setScreen(null);
		}
	}

	@Test
	void aPageFoundInAChestIsRecordedAndSpent() {
		ItemStack found = ItemStack.EMPTY;
		// Makes up to 500 attempts and stops at the first readable scroll. Each attempt builds an
		// empty table and posts the load event for the simple dungeon table, so listeners add
		// their pools to it, then rolls it as a chest. Only the first item of each roll is
		// examined.
		for (int roll = 0; roll < 500 && !(found.getItem() instanceof ItemReadableScroll); roll++) {
			final LootTable table = LootTable.lootTable().build();
			LootTableLoadEvent.BUS.post(new LootTableLoadEvent(BuiltInLootTables.SIMPLE_DUNGEON.identifier(), table));
			final List<ItemStack> loot = table.getRandomItems(new LootParams.Builder(level).withParameter(LootContextParams.ORIGIN, Vec3.ZERO).create(LootContextParamSets.CHEST));
			found = loot.isEmpty() ? ItemStack.EMPTY : loot.get(0);
		}
		final ItemReadableScroll writing = (ItemReadableScroll) found.getItem();
		// Finds the scroll type by looking for the entry whose item is this exact writing in the
		// readable_scroll map.
		final ReadableScrollType scrollType = ModItems.readable_scroll.entrySet().stream().filter(entry -> entry.getValue() == writing).findFirst().orElseThrow().getKey();
		// The page is read before use because using the item empties the stack.
		final int page = found.get(ModDataComponents.PAGE);
		player.setItemSlot(EquipmentSlot.MAINHAND, found);
		assertEquals(InteractionResult.SUCCESS, writing.use(level, player, InteractionHand.MAIN_HAND));
		assertTrue(found.isEmpty());
		// A fresh player has recorded no scroll before, so one read gives a count of 1.
		assertEquals(1, scrollType.getScrollFound(player));
		assertTrue(told(LangKey.MESSAGE_READABLE_SCROLL_FOUND.getText(page, new ItemStack(writing).getHoverName())));
	}
}
