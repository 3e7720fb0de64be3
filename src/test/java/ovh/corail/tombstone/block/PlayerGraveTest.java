/*
 * Runs player graves through the death event and the grave block: dying moves the inventory into a
 * grave, opening gives items back into chosen slots, other players are refused until the grave
 * decays, losses apply on recovery, and graves survive save, load and replacement. The die helper
 * puts stone under the player, posts LivingDeathEvent on its bus and reads the block entity at
 * gravePos, so every test depends on the grave landing exactly there. Tests that change
 * ConfigTombstone or SharedConfigTombstone values set them back in finally, since those values
 * outlive a single test. HELMET, SWORD and KNIFE carry only an equippable or weapon component,
 * giving an armour piece, a single weapon and a stackable weapon.
 */
package ovh.corail.tombstone.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.Weapon;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import ovh.corail.tombstone.TestHost;
import ovh.corail.tombstone.block.entity.BlockEntityPlayerGrave;
import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.helper.CallbackHandler;
import ovh.corail.tombstone.helper.DeathHandler;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.Location;
import ovh.corail.tombstone.helper.SerializationHelper;
import ovh.corail.tombstone.registry.ModBlocks;

class PlayerGraveTest {
	private static final Item HELMET = new Item(new Item.Properties().stacksTo(1).component(DataComponents.EQUIPPABLE, new Equippable(EquipmentSlot.HEAD)));
	private static final Item SWORD = new Item(new Item.Properties().stacksTo(1).component(DataComponents.WEAPON, new Weapon()));
	/**
	 * Stacks to 16 while being a weapon, so a stack of several knives can come back as one hotbar
	 * stack.
	 */
	private static final Item KNIFE = new Item(new Item.Properties().stacksTo(16).component(DataComponents.WEAPON, new Weapon()));
	private final ServerPlayer player = TestHost.startServer();
	private final ServerLevel level = player.level();
	private final BlockPos gravePos = new BlockPos(5, 65, 5);

	/** The player dies on a stone block with its inventory; the grave stands on that block. */
	private BlockEntityPlayerGrave die() {
		// The cast below assumes the grave was made at gravePos; if it were elsewhere,
		// getBlockEntity would give null or another block entity.
		player.setPos(5.5D, 64D, 5.5D);
		level.setBlock(new BlockPos(5, 64, 5), Blocks.STONE.defaultBlockState(), 3);
		LivingDeathEvent.BUS.post(new LivingDeathEvent(player));
		return (BlockEntityPlayerGrave) level.getBlockEntity(gravePos);
	}

	private ServerPlayer otherPlayer() {
		final ServerPlayer other = new ServerPlayer(player.getServer(), level, new GameProfile(UUID.nameUUIDFromBytes("Other".getBytes(StandardCharsets.UTF_8)), "Other"));
		// Adding the player to the server's player list makes Other an online player, unlike the
		// bare player objects built elsewhere.
		player.getServer().getPlayerList().placeNewPlayer(other);
		return other;
	}

	private InteractionResult open(ServerPlayer opener) {
		// The GRAVE_NORMAL block's useWithoutItem is called with whatever state stands at gravePos
		// and no hit result.
		return ModBlocks.PLAYER_GRAVES.get(GraveModel.GRAVE_NORMAL).useWithoutItem(level.getBlockState(gravePos), level, gravePos, opener, null);
	}

	@Test
	void deathPutsTheInventoryInAGraveRememberedAsTheLastOne() {
		// Slot 12 is in the main inventory, and the grave keeps the stack at the same slot index.
		player.getInventory().setItem(12, new ItemStack(Items.NETHER_STAR, 3));
		player.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.SOUL_LANTERN));
		final BlockEntityPlayerGrave grave = die();
		assertTrue(ModBlocks.isPlayerGrave(level.getBlockState(gravePos).getBlock()));
		assertEquals(3, grave.getInventory().getStackInSlot(12).getCount());
		assertTrue(player.getInventory().getItem(12).isEmpty() && player.getOffhandItem().isEmpty());
		assertSame(Items.SOUL_LANTERN, grave.getLastOffhandItem());
		// The last grave is stored per player as a Location pairing position and level.
		assertEquals(new Location(gravePos, level), DeathHandler.INSTANCE.getLastGrave(player.getServer(), player));
		// A fresh grave needs access, which the locked-grave test relies on to refuse other
		// players.
		assertTrue(grave.getNeedAccess());
	}

	@Test
	void openingGivesTheItemsBackAndRemovesTheGrave() {
		// In the vanilla inventory, slot 39 is the head armour slot and 40 the off hand, which is
		// where the helmet and lantern come back.
		player.getInventory().setItem(39, new ItemStack(HELMET));
		player.getInventory().setItem(40, new ItemStack(Items.SOUL_LANTERN));
		player.getInventory().setItem(20, new ItemStack(SWORD));
		player.getInventory().setItem(0, new ItemStack(Items.NETHER_STAR, 10));
		die();
		// after the respawn, the hotbar's first slot holds a stack
		player.getInventory().setItem(0, new ItemStack(Items.TUBE_CORAL, 16));
		assertEquals(InteractionResult.SUCCESS, open(player));
		assertSame(HELMET, player.getItemBySlot(EquipmentSlot.HEAD).getItem());
		assertSame(Items.SOUL_LANTERN, player.getOffhandItem().getItem());
		// the sword takes the first hotbar slot, the displaced corals come back after the grave's stars
		assertSame(SWORD, player.getInventory().getItem(0).getItem());
		assertEquals(10, player.getInventory().getItem(1).getCount());
		assertEquals(16, player.getInventory().getItem(2).getCount());
		assertTrue(level.isEmptyBlock(gravePos) && level.getBlockEntity(gravePos) == null);
		// ORIGIN means no last grave is remembered once the grave has been opened.
		assertEquals(Location.ORIGIN, DeathHandler.INSTANCE.getLastGrave(player.getServer(), player));
		// The success message is expected to be the last one received, after anything else opening
		// sends.
		assertEquals(LangKey.MESSAGE_OPEN_GRAVE_SUCCESS.getText().getString(), player.receivedMessages.get(player.receivedMessages.size() - 1).getString());
	}

	@Test
	void aStackOfWeaponsComesBackWholeToTheHotbar() {
		player.getInventory().setItem(20, new ItemStack(KNIFE, 4));
		die();
		open(player);
		assertSame(KNIFE, player.getInventory().getItem(0).getItem());
		assertEquals(4, player.getInventory().getItem(0).getCount());
	}

	@Test
	void aLockedGraveRefusesAnotherPlayerUntilItDecays() {
		SharedConfigTombstone.player_death.decayTime.set(1);
		try {
			// the world is older than the decay time when the player dies
			for (int tick = 0; tick < 1300; tick++) {
				level.tick();
			}
			player.getInventory().setItem(0, new ItemStack(Items.NETHER_STAR));
			die();
			final ServerPlayer other = otherPlayer();
			assertEquals(InteractionResult.FAIL, open(other));
			assertFalse(DeathHandler.INSTANCE.canRemovePlayerGrave(level, gravePos));
			for (int tick = 0; tick < 1200; tick++) {
				level.tick();
			}
			assertTrue(DeathHandler.INSTANCE.canRemovePlayerGrave(level, gravePos));
			assertEquals(InteractionResult.SUCCESS, open(other));
			assertSame(Items.NETHER_STAR, other.getInventory().getItem(0).getItem());
		} finally {
			SharedConfigTombstone.player_death.decayTime.set(-1);
		}
	}

	@Test
	void lossesOnRecoveryTakeTheConfiguredShareOfTheStacks() {
		ConfigTombstone.player_death.chanceLossOnDeath.set(100);
		ConfigTombstone.player_death.lossOnDeathOnlyForStackableItems.set(true);
		try {
			player.getInventory().setItem(0, new ItemStack(Items.NETHER_STAR, 10));
			player.getInventory().setItem(1, new ItemStack(SWORD));
			die();
			open(player);
			assertSame(SWORD, player.getInventory().getItem(0).getItem());
			assertEquals(5, player.getInventory().getItem(1).getCount());
			// The losses message is looked up anywhere among the messages, since opening sends
			// more than one.
			assertTrue(player.receivedMessages.stream().anyMatch(m -> m.getString().equals(LangKey.MESSAGE_LOSSES_ON_DEATH.getText().getString())));
			// only abandoned graves lose items: a locked one keeps them all
			ConfigTombstone.player_death.lossOnDeathOnlyForAbandonedGrave.set(true);
			player.getInventory().setItem(1, new ItemStack(Items.NETHER_STAR, 10));
			die();
			open(player);
			assertEquals(10, player.getInventory().getItem(1).getCount());
		} finally {
			ConfigTombstone.player_death.chanceLossOnDeath.set(0);
			ConfigTombstone.player_death.lossOnDeathOnlyForStackableItems.set(false);
			ConfigTombstone.player_death.lossOnDeathOnlyForAbandonedGrave.set(false);
		}
	}

	@Test
	void aGraveKeepsItsItemsAccessAndOffhandItemThroughSaveAndLoad() {
		player.getInventory().setItem(7, new ItemStack(Items.NETHER_STAR, 5));
		player.getInventory().setItem(40, new ItemStack(Items.SOUL_LANTERN));
		final BlockEntityPlayerGrave grave = die();
		final BlockEntityPlayerGrave loaded = new BlockEntityPlayerGrave(gravePos, level.getBlockState(gravePos));
		// The saved tag is read back through the level's registries into loadWithComponents, so
		// the data survives a full save and load.
		SerializationHelper.convertToValueInput(grave.saveWithFullMetadata(level.registryAccess()), level.registryAccess(), loaded::loadWithComponents);
		assertEquals(5, loaded.getInventory().getStackInSlot(7).getCount());
		assertTrue(loaded.getNeedAccess());
		assertSame(Items.SOUL_LANTERN, loaded.getLastOffhandItem());
		assertEquals(player.getGameProfile().name(), loaded.getOwnerName());
	}

	@Test
	void aReplacedGraveIsRestoredOrEmptiedWhenItMayBeRemoved() {
		// the steps of LevelChunkMixin: a locked grave is saved, replaced, and restored on the next tick
		player.getInventory().setItem(0, new ItemStack(Items.NETHER_STAR, 2));
		die();
		assertFalse(DeathHandler.INSTANCE.canRemovePlayerGrave(level, gravePos));
		final BlockState graveState = level.getBlockState(gravePos);
		final CompoundTag snapshot = level.getBlockEntity(gravePos).saveWithFullMetadata(level.registryAccess());
		level.setBlock(gravePos, Blocks.STONE.defaultBlockState(), 3);
		CallbackHandler.addFastCallback(() -> {
			level.setBlockAndUpdate(gravePos, graveState);
			// setBlockAndUpdate makes a new, empty block entity, so the tag can only be loaded
			// after it and into that new entity.
			SerializationHelper.convertToValueInput(snapshot, level.registryAccess(), level.getBlockEntity(gravePos)::loadWithComponents);
		});
		// The time check always answers true, so one full server tick runs and the queued callback
		// runs with it.
		player.getServer().tickServer(() -> true);
		assertEquals(2, ((BlockEntityPlayerGrave) level.getBlockEntity(gravePos)).getInventory().getStackInSlot(0).getCount());
		// a grave that may go drops its content, once
		DeathHandler.INSTANCE.removeAndEmptyPlayerGrave(level, gravePos);
		assertTrue(level.isEmptyBlock(gravePos));
		assertEquals(2, level.getAllEntities().stream().filter(ItemEntity.class::isInstance).mapToInt(e -> ((ItemEntity) e).getItem().getCount()).sum());
		assertTrue(DeathHandler.INSTANCE.canRemovePlayerGrave(level, gravePos));
	}
}
