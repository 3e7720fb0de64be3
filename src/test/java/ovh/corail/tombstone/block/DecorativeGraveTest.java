/*
 * Drives the decorative cross grave through the block's own entry points: placing it from an
 * engraved stack, breaking and dropping it, using items on it with each soul type, and sneaking
 * inside it. The grave and soul helpers write and read the SOUL_TYPE property at one fixed
 * position, so a test can reset the soul between steps. Each use first ticks the player and clears
 * its messages, so the grave's cooldown from the previous use has run out and told sees only the
 * replies to this use. SoulConsumer is an ISoulConsumer whose flags the tests flip to reach each
 * enchanting branch.
 */
package ovh.corail.tombstone.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import ovh.corail.tombstone.TestHost;
import ovh.corail.tombstone.api.item.ISoulConsumer;
import ovh.corail.tombstone.block.entity.BlockEntityDecorativeGrave;
import ovh.corail.tombstone.capability.PlayerAlignmentHandler;
import ovh.corail.tombstone.capability.PlayerKnowledgeHandler;
import ovh.corail.tombstone.helper.EngravableHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.InventoryHelper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.item.ItemReadableScroll.ReadableScrollType;
import ovh.corail.tombstone.registry.ModBlocks;
import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModEffects;
import ovh.corail.tombstone.registry.ModItems;

class DecorativeGraveTest {
	/**
	 * JUnit builds a new instance for each test method, so every test starts its own server with
	 * one logged-in player, and level comes from that player.
	 */
	private final ServerPlayer player = TestHost.startServer();
	private final ServerLevel level = player.level();
	private final BlockPos pos = new BlockPos(3, 64, 3);
	/**
	 * The cross model serves for every decorative grave here, and pos is where each test puts it
	 * and uses items on it.
	 */
	private final BlockDecorativeGrave block = ModBlocks.DECORATIVE_GRAVES.get(GraveModel.GRAVE_CROSS);

	/** Enchants itself when allowed, with one soul strength, and adds 5 corruption read from its own stack. */
	private static final class SoulConsumer extends Item implements ISoulConsumer {
		/**
		 * Read by canEnchant; clearing it makes the grave answer with the not-allowed message.
		 */
		private boolean allowed = true;
		/**
		 * Becomes true on the first setEnchant, so a second use reports already enchanted until a
		 * test clears it again.
		 */
		private boolean enchanted;
		/**
		 * When true, the grave takes the consumer from the off hand while the main hand holds
		 * something else, as the off-hand test shows.
		 */
		private boolean offhand;

		SoulConsumer() {
			super(new Item.Properties());
		}

		@Override
		public boolean isEnchanted(ItemStack stack) {
			return enchanted;
		}

		@Override
		public boolean canEnchant(Level level, BlockPos gravePos, Player player, ItemStack stack) {
			return allowed;
		}

		@Override
		public ConsumeResult setEnchant(Level level, BlockPos gravePos, ServerPlayer player, ItemStack stack, int soulStrength) {
			enchanted = true;
			// After this result the tests expect a strong soul to drop to weak, knowledge to rise
			// by 1, and the "enchanted" text to be the first message the player gets.
			return ConsumeResult.success(Component.literal("enchanted"), 1);
		}

		@Override
		public boolean isUsingOffhandToEnchant() {
			return offhand;
		}

		@Override
		public int getCorruptionLevel(ItemStack stack) {
			// Only a stack of this very item reports 5, so the corruption the grave gains shows
			// which stack was read: 25 + 5 with the main hand, 5 alone with the off hand.
			return stack.is(this) ? 5 : 0;
		}
	}

	private void grave(SoulType soulType) {
		// Flag 3 both updates neighbours and sends the change to clients; calling this again
		// mid-test swaps the soul type at the same position.
		level.setBlock(pos, block.defaultBlockState().setValue(BlockDecorativeGrave.SOUL_TYPE, soulType), 3);
	}

	private SoulType soul() {
		return level.getBlockState(pos).getValue(BlockDecorativeGrave.SOUL_TYPE);
	}

	/** Past the global cooldown of the last use, the stack is used on the grave from the main hand. */
	private InteractionResult use(ItemStack stack) {
		// Ten player ticks are what the tests allow for the cooldown; the direct useItemOn call in
		// the nether star test skips them and gets no reply.
		for (int tick = 0; tick < 10; tick++) {
			player.tick();
		}
		// Cleared before the use, so told and receivedMessages.get(0) see only what this use sent.
		player.receivedMessages.clear();
		player.setItemSlot(EquipmentSlot.MAINHAND, stack);
		// The block's useItemOn is called directly with no hit result, so only the grave's own
		// handling runs.
		return block.useItemOn(stack, level.getBlockState(pos), level, pos, player, InteractionHand.MAIN_HAND, null);
	}

	private boolean told(LangKey key) {
		// A message matches a key only when it renders to exactly the same plain text as the key's
		// text, so keys whose text takes arguments would not match.
		return player.receivedMessages.stream().anyMatch(message -> message.getString().equals(key.getText().getString()));
	}

	@Test
	void placedFromItsItemAndDroppedWhenTheOwnerBreaksIt() {
		final ItemStack stack = ItemBlockGrave.createDecorativeStack(GraveModel.GRAVE_CROSS, 1, "Dev");
		stack.set(ModDataComponents.CORRUPTION_LEVEL, 30);
		((BlockItem) stack.getItem()).place(new BlockPlaceContext(level, player, stack, pos));
		final BlockState state = level.getBlockState(pos);
		assertSame(block, state.getBlock());
		assertEquals(1, state.getValue(BlockGraveBase.MODEL_TEXTURE));
		assertTrue(state.getValue(BlockDecorativeGrave.IS_ENGRAVED));
		final BlockEntityDecorativeGrave grave = Helper.getDecorativeGrave(level, pos).orElseThrow();
		assertEquals("Dev", grave.getOwnerName());
		assertEquals(30, grave.getCorruptionLevel());
		// The UUID comes from the name, so Other gets the same id on every run; it is never added
		// to the server's player list.
		final ServerPlayer other = new ServerPlayer(player.getServer(), level, new GameProfile(UUID.nameUUIDFromBytes("Other".getBytes(StandardCharsets.UTF_8)), "Other"));
		assertEquals(0F, block.getDestroyProgress(state, other, level, pos));
		assertFalse(block.canHarvestBlock(state, level, pos, other));
		assertTrue(block.onDestroyedByPlayer(state, level, pos, player, true, level.getFluidState(pos)));
		assertTrue(level.isEmptyBlock(pos));
		// The first ItemEntity found is taken as the drop, which holds because nothing else in
		// this level drops items.
		final ItemStack drop = level.getAllEntities().stream().filter(ItemEntity.class::isInstance).map(e -> ((ItemEntity) e).getItem()).findFirst().orElseThrow();
		assertSame(block.asItem(), drop.getItem());
		assertEquals(1, ItemBlockGrave.getModelTexture(drop));
		assertEquals("Dev", EngravableHelper.getEngravedName(drop));
		assertEquals(30, drop.get(ModDataComponents.CORRUPTION_LEVEL));
	}

	@Test
	void aNetherStarOnAStrongSoulUnlocksTheFirstWatcherKnowledge() {
		grave(SoulType.STRONG);
		final ItemStack star = new ItemStack(Items.NETHER_STAR, 3);
		use(star);
		assertTrue(told(LangKey.MESSAGE_WATCHER_KNOWLEDGE_1_FIND_ELYRA_DIARY));
		// Every page from 1 to getCount inclusive is rewarded; the unlocking use below needs all
		// of them.
		for (int page = 1; page <= ReadableScrollType.ELYRA_DIARY.getCount(); page++) {
			ReadableScrollType.ELYRA_DIARY.rewardReadableScroll(player, page);
		}
		assertEquals(InteractionResult.SUCCESS, use(star));
		assertEquals(2, star.getCount());
		assertEquals(SoulType.NONE, soul());
		assertEquals(10, PlayerKnowledgeHandler.getKnowledge(player));
		assertTrue(PlayerKnowledgeHandler.hasWatcherKnowledge(player, ReadableScrollType.ELYRA_DIARY.getId()));
		assertTrue(told(LangKey.MESSAGE_WATCHER_KNOWLEDGE_1_UNLOCKED));
		// during the cooldown nothing happens
		player.receivedMessages.clear();
		// Called directly without use, so no ticks pass and the cooldown from the successful use
		// is still running; nothing is sent.
		block.useItemOn(star, level.getBlockState(pos), level, pos, player, InteractionHand.MAIN_HAND, null);
		assertTrue(player.receivedMessages.isEmpty());
		use(star);
		assertTrue(told(LangKey.MESSAGE_ENCHANT_ITEM_NO_SOUL));
		grave(SoulType.WEAK);
		use(star);
		assertTrue(told(LangKey.MESSAGE_REQUIRE_BLUE_SOUL));
		grave(SoulType.STRONG);
		use(star);
		assertTrue(told(LangKey.MESSAGE_WATCHER_KNOWLEDGE_ALREADY_UNLOCKED));
		// Still 2: only the unlocking use took a star, and each refusal left the stack alone.
		assertEquals(2, star.getCount());
	}

	@Test
	void theQuestLanternUnlocksTheFourthWatcherKnowledgeWithACarpet() {
		grave(SoulType.STRONG);
		assertEquals(InteractionResult.FAIL, use(new ItemStack(Items.SOUL_LANTERN)));
		final ItemStack lantern = new ItemStack(Items.SOUL_LANTERN);
		final CompoundTag quest = new CompoundTag();
		quest.putString("tb_quest", "nights_of_nour");
		lantern.set(ModDataComponents.ADDITIONAL_DATA, quest);
		use(lantern);
		assertTrue(told(LangKey.MESSAGE_WATCHER_KNOWLEDGE_4_FIND_NIGHTS_OF_NOUR));
		for (int page = 1; page <= ReadableScrollType.NIGHTS_OF_NOUR.getCount(); page++) {
			ReadableScrollType.NIGHTS_OF_NOUR.rewardReadableScroll(player, page);
		}
		use(lantern);
		// The single lantern is shrunk in place, so the same ItemStack now reads empty.
		assertTrue(lantern.isEmpty());
		assertTrue(PlayerKnowledgeHandler.hasWatcherKnowledge(player, ReadableScrollType.NIGHTS_OF_NOUR.getId()));
		assertFalse(InventoryHelper.findFirstInInventory(player, ModItems.flying_carpet).isEmpty());
		assertTrue(told(LangKey.MESSAGE_WATCHER_KNOWLEDGE_4_UNLOCKED));
	}

	@Test
	void aReceptacleFreesASoulInASoullessGrave() {
		grave(SoulType.NONE);
		final ItemStack receptacle = new ItemStack(ModItems.receptacle_of_soul);
		assertEquals(InteractionResult.SUCCESS, use(receptacle));
		assertEquals(SoulType.WEAK, soul());
		assertTrue(receptacle.isEmpty());
		assertTrue(level.getAllEntities().stream().anyMatch(entity -> entity instanceof LightningBolt bolt && bolt.isVisualOnly()));
		assertEquals(10, PlayerKnowledgeHandler.getKnowledge(player));
		assertEquals(20, PlayerAlignmentHandler.getAlignmentValue(player));
		assertEquals(InteractionResult.FAIL, use(new ItemStack(ModItems.receptacle_of_soul)));
		assertTrue(told(LangKey.MESSAGE_FREE_SOUL_FAILED));
	}

	@Test
	void aSoulConsumerTakesTheStrengthItUsesAndCorruptsTheGrave() {
		final SoulConsumer consumer = new SoulConsumer();
		grave(SoulType.STRONG);
		use(new ItemStack(consumer));
		// one strength of a strong soul used: the rest is wasted in corruption
		assertEquals(SoulType.WEAK, soul());
		// The expected 30 is 25 from the grave for the wasted strength plus 5 from the consumer
		// stack's getCorruptionLevel.
		assertEquals(25 + 5, Helper.getDecorativeGrave(level, pos).orElseThrow().getCorruptionLevel());
		assertEquals(1, PlayerKnowledgeHandler.getKnowledge(player));
		assertEquals("enchanted", player.receivedMessages.get(0).getString());
		use(new ItemStack(consumer));
		assertTrue(told(LangKey.MESSAGE_ENCHANT_ITEM_ALREADY_ENCHANTED));
		consumer.enchanted = false;
		// With enchanted cleared but allowed false, canEnchant now refuses, so the reply moves
		// from already enchanted to not allowed.
		consumer.allowed = false;
		use(new ItemStack(consumer));
		assertTrue(told(LangKey.MESSAGE_ENCHANT_ITEM_NOT_ALLOWED));
		// With no soul, the no-soul message comes even though canEnchant would refuse.
		grave(SoulType.NONE);
		use(new ItemStack(consumer));
		assertTrue(told(LangKey.MESSAGE_ENCHANT_ITEM_NO_SOUL));
	}

	@Test
	void anOffhandSoulConsumerCorruptsTheGraveByItsOwnStack() {
		final SoulConsumer consumer = new SoulConsumer();
		consumer.offhand = true;
		grave(SoulType.WEAK);
		player.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(consumer));
		use(new ItemStack(Items.BONE));
		assertEquals(SoulType.NONE, soul());
		assertEquals(5, Helper.getDecorativeGrave(level, pos).orElseThrow().getCorruptionLevel());
	}

	@Test
	void kneelingAtAGraveNearThornveilInSpringBloomGivesEarthlyGarden() {
		// TimeHelper's clock is pinned to a fixed instant so the seasonal check gives the same
		// answer on every run, and the finally block puts the system clock back for the other
		// tests.
		TimeHelper.setClock(Clock.fixed(Instant.parse("2025-04-01T12:00:00Z"), ZoneOffset.UTC));
		try {
			grave(SoulType.NONE);
			player.setShiftKeyDown(true);
			// Sneaking on the grave with no thornveil near gives no effect; after a thornveil is
			// placed at offset 2, 1, -2 from the grave, the same call grants earthly garden.
			block.entityInside(level.getBlockState(pos), level, pos, player, null, true);
			assertFalse(player.hasEffect(ModEffects.earthly_garden));
			level.setBlock(pos.offset(2, 1, -2), ModBlocks.thornveil.defaultBlockState(), 3);
			block.entityInside(level.getBlockState(pos), level, pos, player, null, true);
			assertTrue(player.hasEffect(ModEffects.earthly_garden));
		} finally {
			TimeHelper.setClock(Clock.systemDefaultZone());
		}
	}
}
