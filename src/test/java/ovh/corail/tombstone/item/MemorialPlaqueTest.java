/*
 * Checks that engraving a memorial plaque onto a placed decorative grave marks the grave as
 * engraved and sets its owner, and what happens to the plaque in hand. A plaque is spent on a
 * grave that has no owner. On an owned grave the plaque swaps names with it. When the config
 * forbids replacing a plaque, the grave refuses the engraving. The shared config option is
 * restored after each test.
 */
package ovh.corail.tombstone.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;

import ovh.corail.tombstone.TestHost;
import ovh.corail.tombstone.block.BlockDecorativeGrave;
import ovh.corail.tombstone.block.GraveModel;
import ovh.corail.tombstone.block.ItemBlockGrave;
import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.helper.EngravableHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.registry.ModItems;

class MemorialPlaqueTest {
	/**
	 * JUnit makes a new instance for each test method, so every test starts its own server player
	 * through TestHost.
	 */
	private final ServerPlayer player = TestHost.startServer();
	/**
	 * Fixed block where the grave is placed and the plaque is used.
	 */
	private final BlockPos pos = new BlockPos(2, 64, 2);

	@AfterEach
	void resetConfig() {
		// The option is static shared config, and the test switches it off, so it is switched back
		// on here to keep later tests from inheriting the refusal.
		ConfigTombstone.decorative_grave.canReplaceMemorialPlaque.set(true);
	}

	/**
	 * Engraves a fresh plaque with the given name and puts it in the main hand before using it on
	 * the grave position, so the item can consume or replace what the player holds; returns the
	 * interaction result.
	 */
	private InteractionResult engrave(String name) {
		final ItemStack plaque = EngravableHelper.setEngravedName(new ItemStack(ModItems.memorial_plaque), name);
		this.player.setItemInHand(InteractionHand.MAIN_HAND, plaque);
		return ModItems.memorial_plaque.onItemUseFirst(plaque, new UseOnContext(this.player, InteractionHand.MAIN_HAND, this.pos));
	}

	@Test
	void plaqueEngravesTheGraveAndTakesTheOldOwnersName() {
		// Builds a cross-shaped decorative grave stack and places it through its BlockItem at the
		// test position, so the plaque has a grave to target.
		final ItemStack grave = ItemBlockGrave.createDecorativeStack(GraveModel.GRAVE_CROSS, 0, "");
		((BlockItem) grave.getItem()).place(new BlockPlaceContext(this.player.level(), this.player, grave, this.pos));
		assertEquals(InteractionResult.SUCCESS, engrave("Alice"));
		assertTrue(this.player.level().getBlockState(this.pos).getValue(BlockDecorativeGrave.IS_ENGRAVED));
		assertEquals("Alice", Helper.getDecorativeGrave(this.player.level(), this.pos).orElseThrow().getOwnerName());
		// the plaque is spent on a grave without owner
		assertTrue(this.player.getMainHandItem().isEmpty());

		// The grave now has an owner, so the second plaque is not spent: the hand ends up holding
		// a plaque bearing the previous owner's name, and the grave takes the new one.
		assertEquals(InteractionResult.SUCCESS, engrave("Bob"));
		assertEquals("Alice", EngravableHelper.getEngravedName(this.player.getMainHandItem()));
		assertEquals("Bob", Helper.getDecorativeGrave(this.player.level(), this.pos).orElseThrow().getOwnerName());

		// With replacing disallowed, an already engraved grave yields FAIL, keeps its current
		// owner, and explains itself in a chat message.
		ConfigTombstone.decorative_grave.canReplaceMemorialPlaque.set(false);
		assertEquals(InteractionResult.FAIL, engrave("Carol"));
		assertEquals("Bob", Helper.getDecorativeGrave(this.player.level(), this.pos).orElseThrow().getOwnerName());
		// Only the most recent message (index size - 1) is checked.
		assertEquals("This grave is already engraved", this.player.receivedMessages.get(this.player.receivedMessages.size() - 1).getString());
	}
}
