/*
 * Drives player deaths through the test host. A death places a grave that keeps each item at its
 * inventory slot index, and a respawn carries the mod's player data into the new player object,
 * syncs it to the client copy and hands over a key to the grave. A trade with the grave guardian
 * is also checked against the player's stats. dieAndRespawn kills the player and then asks the
 * player list for a respawn, returning the new ServerPlayer that later assertions must use in
 * place of the dead one.
 */
package ovh.corail.tombstone.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;

import ovh.corail.tombstone.TestHost;
import ovh.corail.tombstone.block.entity.BlockEntityPlayerGrave;
import ovh.corail.tombstone.capability.PlayerAlignmentHandler;
import ovh.corail.tombstone.capability.PlayerKnowledgeHandler;
import ovh.corail.tombstone.entity.GraveGuardian;
import ovh.corail.tombstone.helper.CooldownHandler.CooldownType;
import ovh.corail.tombstone.registry.ModEntities;
import ovh.corail.tombstone.registry.ModItems;
import ovh.corail.tombstone.registry.ModPerks;
import ovh.corail.tombstone.registry.ModStats;

class DeathRespawnTest {
	private final ServerPlayer player = TestHost.startServer();
	private final ServerLevel level = player.level();

	private ServerPlayer dieAndRespawn(ServerPlayer dying) {
		// Magic damage of 1000 is well beyond a player's health, so the player dies outright.
		dying.hurtServer(level, dying.damageSources().magic(), 1000F);
		return dying.getServer().getPlayerList().respawn(dying);
	}

	@Test
	void deathBelowTheWorldMakesAGraveInItHoldingTheInventoryArmourAndOffhand() {
		// The player stands below the world, and the grave is expected at y -64 with x and z
		// floored to 5.
		player.setPos(5.5D, -70D, 5.5D);
		player.getInventory().setItem(12, new ItemStack(Items.DIAMOND, 3));
		player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.SKELETON_SKULL));
		player.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.BOOK));
		player.hurtServer(level, player.damageSources().magic(), 1000F);
		final BlockEntityPlayerGrave grave = (BlockEntityPlayerGrave) level.getBlockEntity(new BlockPos(5, -64, 5));
		// The grave mirrors the vanilla inventory layout: slot 12 stays 12, the head armour slot
		// is 39 and the offhand slot is 40.
		assertEquals(3, grave.getInventory().getStackInSlot(12).getCount());
		assertSame(Items.SKELETON_SKULL, grave.getInventory().getStackInSlot(39).getItem());
		assertSame(Items.BOOK, grave.getInventory().getStackInSlot(40).getItem());
	}

	@Test
	void theRespawnKeepsThePlayerDataSyncsTheClientAndGivesTheGravesKey() {
		player.setPos(5.5D, 64D, 5.5D);
		player.getInventory().setItem(12, new ItemStack(Items.DIAMOND));
		PlayerKnowledgeHandler.setKnowledge(player, 120);
		PlayerAlignmentHandler.setAlignment(player, -300);
		PlayerKnowledgeHandler.setPerk(player, ModPerks.priest, 2);
		CooldownHandler.INSTANCE.setCooldown(player, CooldownType.NEXT_PRAY, 500);
		// The client cooldown is zeroed first, so the later check above zero proves it was synced
		// after the respawn.
		CooldownHandler.INSTANCE.setCooldown(Minecraft.getInstance().player, CooldownType.NEXT_PRAY, 0);
		final ServerPlayer respawned = dieAndRespawn(player);
		// After the respawn the player list holds the new object under the same UUID.
		assertSame(respawned, level.getServer().getPlayerList().getPlayer(player.getUUID()));
		assertTrue(respawned.getMainHandItem().is(ModItems.grave_key));
		// The key points to the grave at the floored death position 5, 64, 5 in this level.
		assertEquals(new Location(new BlockPos(5, 64, 5), level), ModItems.grave_key.getTombPos(respawned.getMainHandItem()));
		assertEquals(120, PlayerKnowledgeHandler.getKnowledge(respawned));
		assertEquals(-300, PlayerAlignmentHandler.getAlignmentValue(respawned));
		assertEquals(2, PlayerKnowledgeHandler.getPerkLevel(respawned, ModPerks.priest));
		assertEquals(500, CooldownHandler.INSTANCE.getCooldown(respawned, CooldownType.NEXT_PRAY));
		// the client copy is synced after the respawn
		assertEquals(120, PlayerKnowledgeHandler.getKnowledge(Minecraft.getInstance().player));
		assertEquals(-300, PlayerAlignmentHandler.getAlignmentValue(Minecraft.getInstance().player));
		assertTrue(CooldownHandler.INSTANCE.getCooldown(Minecraft.getInstance().player, CooldownType.NEXT_PRAY) > 0);
	}

	@Test
	void aDeathWithoutAGraveGivesNoKey() {
		// The first death carries a diamond, so it leaves a grave and the respawn hands over a
		// key.
		player.getInventory().setItem(3, new ItemStack(Items.DIAMOND));
		final ServerPlayer respawned = dieAndRespawn(player);
		// Clearing slot 0 removes the key held in the main hand, so the second death happens with
		// an empty inventory, leaves no grave and so gives no key.
		respawned.getInventory().setItem(0, ItemStack.EMPTY);
		final ServerPlayer again = dieAndRespawn(respawned);
		assertTrue(again.getMainHandItem().isEmpty());
	}

	@Test
	void aTradeWithTheGraveGuardianCountsOne() {
		final GraveGuardian guardian = ModEntities.grave_guardian.create(level, EntitySpawnReason.COMMAND);
		level.addFreshEntity(guardian);
		guardian.setTradingPlayer(player);
		// Notifying a single offer must raise the guardian trade stat by exactly one.
		final MerchantOffer offer = guardian.getOffers().get(0);
		guardian.notifyTrade(offer);
		assertEquals(1, player.getStats().getValue(Stats.CUSTOM.get(ModStats.TRADE_GRAVE_GUARDIAN)));
	}
}
