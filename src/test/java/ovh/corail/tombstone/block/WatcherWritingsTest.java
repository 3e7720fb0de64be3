/*
 * Reads every page of Elyra's diary through the readable scroll item's own use, then unlocks the
 * strong-soul cross grave with one nether star, with no call to the reward helper.
 */
package ovh.corail.tombstone.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import ovh.corail.tombstone.TestHost;
import ovh.corail.tombstone.capability.PlayerKnowledgeHandler;
import ovh.corail.tombstone.item.ItemReadableScroll.ReadableScrollType;
import ovh.corail.tombstone.registry.ModBlocks;
import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModItems;

class WatcherWritingsTest {
	private final ServerPlayer player = TestHost.startServer();
	private final ServerLevel level = player.level();

	@Test
	void theFourPagesOfElyrasDiaryReadAndANetherStarUnlockTheStrongSoulGrave() {
		final BlockPos pos = new BlockPos(3, 64, 3);
		final BlockDecorativeGrave grave = ModBlocks.DECORATIVE_GRAVES.get(GraveModel.GRAVE_CROSS);
		level.setBlock(pos, grave.defaultBlockState().setValue(BlockDecorativeGrave.SOUL_TYPE, SoulType.STRONG), 3);
		for (int page = 1; page <= ReadableScrollType.ELYRA_DIARY.getCount(); page++) {
			final ItemStack stack = new ItemStack(ModItems.readable_scroll.get(ReadableScrollType.ELYRA_DIARY));
			// The PAGE component picks the page this use reads, and each loop puts a new scroll in
			// the main hand before using it.
			stack.set(ModDataComponents.PAGE, page);
			player.setItemSlot(EquipmentSlot.MAINHAND, stack);
			stack.getItem().use(level, player, InteractionHand.MAIN_HAND);
		}
		// Four pages found equals the diary's full count, which the grave needs before it accepts
		// the star.
		assertEquals(4, ReadableScrollType.ELYRA_DIARY.getScrollFound(player));
		final ItemStack star = new ItemStack(Items.NETHER_STAR);
		player.setItemSlot(EquipmentSlot.MAINHAND, star);
		// A fresh player has no grave cooldown yet, so the first use can succeed without ticking.
		assertEquals(InteractionResult.SUCCESS, grave.useItemOn(star, level.getBlockState(pos), level, pos, player, InteractionHand.MAIN_HAND, null));
		assertTrue(PlayerKnowledgeHandler.hasWatcherKnowledge(player, ReadableScrollType.ELYRA_DIARY.getId()));
	}
}
