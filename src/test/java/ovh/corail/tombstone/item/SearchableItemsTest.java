/*
 * Tests the searchable items, the seeker rod and the lost tablet, on a village built by hand.
 * Ticking a carried stack in the inventory searches for a target and stores its position (a
 * Location component) and a TARGET_FOUND flag on the stack. Using the stack on that target
 * consumes it and gives a reward. The constructor binds the tags that data packs would normally
 * supply, village() adds a structure start, and poi() places a block and registers a point of
 * interest.
 */
package ovh.corail.tombstone.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructureStart;

import org.junit.jupiter.api.Test;

import ovh.corail.tombstone.TestHost;
import ovh.corail.tombstone.event.ClientEventHandler;
import ovh.corail.tombstone.helper.Location;
import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModItems;
import ovh.corail.tombstone.registry.ModTags;

class SearchableItemsTest {
	private final ServerPlayer player = TestHost.startServer();
	private final ServerLevel level = player.level();

	SearchableItemsTest() {
		// the data packs' tags
		BuiltInRegistries.STRUCTURE.bindTag(ModTags.Structures.vanilla_villages, List.of(BuiltInRegistries.STRUCTURE.get(Identifier.withDefaultNamespace("village_plains")).get()));
		// Red beds are bound into the beds tag, so a home POI counts only when a red bed stands
		// there.
		BuiltInRegistries.BLOCK.bindTag(BlockTags.BEDS, List.of(BuiltInRegistries.BLOCK.wrapAsHolder(Blocks.RED_BED)));
	}

	private void village() {
		// Adds a plains village start spanning x 776 to 824 and z -24 to 24, so its middle is x
		// (776+824)/2 = 800 and z 0.
		level.structureManager().starts.add(new StructureStart(BuiltInRegistries.STRUCTURE.get(Identifier.withDefaultNamespace("village_plains")).get(), new BoundingBox(776, 60, -24, 824, 80, 24)));
	}

	private void poi(BlockPos pos, ResourceKey<PoiType> type, Block block) {
		// Flags 3 notify neighbours and send the change to clients.
		level.setBlock(pos, block.defaultBlockState(), 3);
		// The POI is registered separately from the block, so a POI can stand on a block that no
		// longer matches, as the stone home below does.
		level.getPoiManager().add(pos, new Holder.Reference<>(type, new PoiType()));
	}

	private ItemStack carry(ItemSearchable item) {
		final ItemStack stack = new ItemStack(item);
		player.setItemSlot(EquipmentSlot.MAINHAND, stack);
		return stack;
	}

	// the host ticks the carried stack until the condition holds
	private void tickUntil(ItemStack stack, BooleanSupplier done) {
		// Ticks at most 300 times and stops once the condition holds; the assertion afterwards
		// fails the test if it never held.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			stack.getItem().inventoryTick(stack, level, player, EquipmentSlot.MAINHAND);
		}
		assertTrue(done.getAsBoolean());
	}

	private InteractionResult useOn(ItemStack stack, BlockPos pos) {
		return stack.getItem().onItemUseFirst(stack, new UseOnContext(player, InteractionHand.MAIN_HAND, pos));
	}

	@Test
	void aSeekerRodFindsTheBellOfAVillageAndGivesALostTablet() {
		village();
		final BlockPos bell = new BlockPos(806, 64, 3);
		poi(bell, PoiTypes.MEETING, Blocks.BELL);
		final ItemStack rod = carry(ModItems.seeker_rod);
		// A single tick is enough to pick the village as the rod's location.
		rod.getItem().inventoryTick(rod, level, player, EquipmentSlot.MAINHAND);
		final Location village = ModDataComponents.getLocation(rod);
		// The middle (800, 0) from the bounding box, at y -64, the surface height of the test's
		// empty world.
		assertEquals(new BlockPos(800, -64, 0), village.getPos(), "the village's middle, on its empty surface");
		// far away, the client's rod shakes once; near the village, ten times
		Minecraft.getInstance().player.setItemSlot(EquipmentSlot.MAINHAND, rod.copy());
		Minecraft.getInstance().player.tick();
		assertEquals("|", ClientEventHandler.toDisplay);
		// At x 790 the client player is 10 blocks from the village middle.
		Minecraft.getInstance().player.setPos(790D, 64D, 0D);
		Minecraft.getInstance().player.tick();
		assertEquals("|".repeat(10), ClientEventHandler.toDisplay);
		// in the village the bell is found; used on it, the rod gives its reward
		player.setPos(800D, 64D, 10D);
		// Before the bell is found, using the rod on it passes, and the bell behaves as it
		// normally does.
		assertEquals(InteractionResult.PASS, useOn(rod, bell), "not found yet: the bell rings as usual");
		tickUntil(rod, () -> rod.getOrDefault(ModDataComponents.TARGET_FOUND, false));
		assertEquals(bell, ModDataComponents.getLocation(rod).getPos());
		// Once the target is found, using the rod on the found position succeeds, consumes the
		// rod, and puts a lost tablet among the inventory items.
		assertEquals(InteractionResult.SUCCESS, useOn(rod, bell));
		assertTrue(rod.isEmpty());
		assertTrue(player.getInventory().getNonEquipmentItems().stream().anyMatch(stack -> stack.is(ModItems.lost_tablet)));
	}

	@Test
	void theTargetIsTheNearestMatchingBlockOrAForcedOne() {
		village();
		// a home whose bed is gone is no target; the nearest bed of the village is
		poi(new BlockPos(801, 64, 0), PoiTypes.HOME, Blocks.STONE);
		poi(new BlockPos(790, 64, 0), PoiTypes.HOME, Blocks.RED_BED);
		poi(new BlockPos(780, 64, 0), PoiTypes.HOME, Blocks.RED_BED);
		player.setPos(800D, 64D, 0D);
		final ItemStack tablet = carry(ModItems.lost_tablet);
		tickUntil(tablet, () -> tablet.getOrDefault(ModDataComponents.TARGET_FOUND, false));
		assertEquals(new BlockPos(790, 64, 0), ModDataComponents.getLocation(tablet).getPos());
		// Only the stored target works: the other bed passes, while the chosen bed succeeds and
		// yields an ancient tablet.
		assertEquals(InteractionResult.PASS, useOn(tablet, new BlockPos(780, 64, 0)));
		assertEquals(InteractionResult.SUCCESS, useOn(tablet, new BlockPos(790, 64, 0)));
		assertTrue(player.getInventory().getNonEquipmentItems().stream().anyMatch(stack -> stack.getItem() instanceof ItemTablet tablets && tablets.isAncient(stack)));
		// a village without a bell gets one on its surface, where the rod then leads
		level.setBlock(new BlockPos(800, 70, 0), Blocks.STONE.defaultBlockState(), 3);
		final ItemStack rod = carry(ModItems.seeker_rod);
		tickUntil(rod, () -> rod.getOrDefault(ModDataComponents.TARGET_FOUND, false));
		assertEquals(new BlockPos(800, 71, 0), ModDataComponents.getLocation(rod).getPos());
		assertEquals(Blocks.BELL, level.getBlockState(new BlockPos(800, 71, 0)).getBlock());
		// a village without a bed is left: the tablet searches again
		final ItemStack other = carry(ModItems.lost_tablet);
		level.setBlock(new BlockPos(790, 64, 0), Blocks.STONE.defaultBlockState(), 3);
		level.setBlock(new BlockPos(780, 64, 0), Blocks.STONE.defaultBlockState(), 3);
		other.getItem().inventoryTick(other, level, player, EquipmentSlot.MAINHAND);
		tickUntil(other, () -> ModDataComponents.getLocation(other).isOrigin());
	}

	@Test
	void withNoVillageTheSearchWaitsAMinute() {
		final ItemStack tablet = carry(ModItems.lost_tablet);
		tablet.getItem().inventoryTick(tablet, level, player, EquipmentSlot.MAINHAND);
		// With no village, the tablet sets a cooldown 1200 ticks after the current game time.
		assertEquals(level.getGameTime() + 1200L, tablet.get(ModDataComponents.COOLDOWN_TIME_NO_SYNC));
		village();
		// A village now exists, but the cooldown is still running, so the location stays at the
		// origin.
		tablet.getItem().inventoryTick(tablet, level, player, EquipmentSlot.MAINHAND);
		assertTrue(ModDataComponents.getLocation(tablet).isOrigin(), "waiting");
		// a wait longer than a minute comes from another clock: it is dropped
		tablet.set(ModDataComponents.COOLDOWN_TIME_NO_SYNC, level.getGameTime() + 5000L);
		tablet.getItem().inventoryTick(tablet, level, player, EquipmentSlot.MAINHAND);
		assertFalse(ModDataComponents.getLocation(tablet).isOrigin());
	}
}
