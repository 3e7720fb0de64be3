/*
 * Tests the flying carpet entity against the server level and player from TestHost and, for
 * flight, a separate client level with a local rider. Each test spawns fresh carpets through the
 * carpet helper and ticks the world. It then checks position, per-tick speed, energy, removal and
 * what ends up in the player's inventory. JUnit builds a new instance for each test method, so the
 * player field is initialised again for every test.
 */
package ovh.corail.tombstone.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import ovh.corail.tombstone.TestHost;
import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModEntities;
import ovh.corail.tombstone.registry.ModItems;

class FlyingCarpetTest {
	private final ServerPlayer player = TestHost.startServer();

	/**
	 * Spawns with the COMMAND reason ten blocks above the origin and adds the carpet to the given
	 * level, so ticking that level moves it; later tests place soul sand at y 9 to sit right under
	 * it.
	 */
	private FlyingCarpet carpet(Level level) {
		final FlyingCarpet carpet = ModEntities.flying_carpet.create(level, EntitySpawnReason.COMMAND);
		carpet.setPos(0, 10, 0);
		level.addFreshEntity(carpet);
		return carpet;
	}

	/**
	 * Searches only the non-equipment slots and falls back to ItemStack.EMPTY, so callers can call
	 * isEmpty or getCount without a null check.
	 */
	private ItemStack carpetInInventory() {
		return player.getInventory().getNonEquipmentItems().stream().filter(s -> s.is(ModItems.flying_carpet)).findFirst().orElse(ItemStack.EMPTY);
	}

	@Test
	void riderFliesAlongTheLookWithinTheSpeedCaps() {
		final ClientLevel level = new ClientLevel(Level.OVERWORLD);
		final LocalPlayer rider = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Rider"));
		final FlyingCarpet carpet = carpet(level);
		assertTrue(rider.startRiding(carpet));
		// Full forward input with a yaw of -90 looks along positive X, so the carpet should end
		// more than 50 blocks east while Z stays near 0 and Y near 10.
		rider.zza = 1F;
		rider.setYRot(-90F);
		double maxSpeed = 0;
		// Keeps the largest single-tick displacement over 200 ticks, which is what the speed cap
		// below is checked against.
		for (int i = 0; i < 200; i++) {
			final Vec3 before = carpet.position();
			level.tick();
			maxSpeed = Math.max(maxSpeed, carpet.position().subtract(before).length());
		}
		assertTrue(carpet.getX() > 50 && Math.abs(carpet.getZ()) < 0.01 && Math.abs(carpet.getY() - 10) < 1, carpet.position().toString());
		// the cap holds the speed a tick starts with; one step of thrust (at most 0.035) comes on top
		assertTrue(maxSpeed <= 0.9 + 0.035 && maxSpeed > 0.8, "speed " + maxSpeed);
		// The rider is carried along and sits at the carpet's X.
		assertEquals(carpet.getX(), rider.getX(), 1e-6);

		// With no energy every tick's movement stays within 0.3 plus the thrust margin, so at most
		// 0.335, even while the rider keeps pressing forward.
		carpet.setEnergy(0);
		for (int i = 0; i < 100; i++) {
			final Vec3 before = carpet.position();
			level.tick();
			assertTrue(carpet.position().subtract(before).length() <= 0.3 + 0.035);
		}
		// Pitch -60 looks upward; a single tick must still lift the empty carpet by more than 0.3.
		rider.setXRot(-60F);
		final double y = carpet.getY();
		level.tick();
		assertTrue(carpet.getY() > y + 0.3);
	}

	@Test
	void energyDrainsWhileRiddenAndRefillsIdleOrOverSoulSand() {
		final FlyingCarpet carpet = carpet(player.level());
		// Ridden for 200 ticks from 500, the carpet is expected to have lost exactly 2 energy.
		carpet.setEnergy(500);
		player.startRiding(carpet);
		for (int i = 0; i < 200; i++) {
			player.level().tick();
		}
		assertEquals(498, carpet.getEnergy());
		// Sneaking before the dismount; the ridden carpet is not checked again after this.
		player.setShiftKeyDown(true);
		player.stopRiding();
		// Clears the main inventory so a carpet item handed back by the dismount cannot show up in
		// later checks.
		player.getInventory().getNonEquipmentItems().clear();
		final FlyingCarpet idle = carpet(player.level());
		idle.setEnergy(500);
		// Soul sand one block below the second carpet, which sits at y 10.
		player.level().setBlockAndUpdate(new BlockPos(0, 9, 0), Blocks.SOUL_SAND.defaultBlockState());
		for (int i = 0; i < 100; i++) {
			player.level().tick();
		}
		// Unridden for 100 ticks over soul sand, the idle carpet must gain 41, written as 1 + 10 *
		// 4.
		assertEquals(500 + 1 + 10 * 4, idle.getEnergy());
	}

	@Test
	void crouchingClickPicksItUpAndDismountingGivesItBack() {
		final FlyingCarpet carpet = carpet(player.level());
		carpet.setEnergy(321);
		carpet.setVariant(2);
		carpet.setCustomName(Component.literal("Magic"));
		// A crouching click must return CONSUME, remove the entity and leave an item that keeps
		// its energy, variant and custom name.
		player.setShiftKeyDown(true);
		assertEquals(InteractionResult.CONSUME, carpet.interact(player, InteractionHand.MAIN_HAND, Vec3.ZERO));
		assertTrue(carpet.isRemoved());
		final ItemStack item = carpetInInventory();
		assertEquals(321, item.get(ModDataComponents.ENERGY));
		assertEquals(2, ModItems.flying_carpet.getVariant(item));
		assertEquals("Magic", item.getHoverName().getString());

		// Empties the picked-up stack so the final carpetInInventory check can only find the item
		// given back by the dismount.
		item.setCount(0);
		player.setShiftKeyDown(false);
		final FlyingCarpet ridden = carpet(player.level());
		// A click without sneaking mounts the player instead of picking the carpet up.
		assertEquals(InteractionResult.CONSUME, ridden.interact(player, InteractionHand.MAIN_HAND, Vec3.ZERO));
		assertSame(ridden, player.getVehicle());
		// Dismounting removes the ridden carpet and puts a carpet item back into the inventory.
		player.stopRiding();
		assertTrue(ridden.isRemoved());
		assertFalse(carpetInInventory().isEmpty());
	}

	@Test
	void aDestroyedCarpetGoesToItsRiderWhoCannotHitIt() {
		final FlyingCarpet carpet = carpet(player.level());
		player.startRiding(carpet);
		// The rider's own attack is refused with false and the carpet stays alive, even at 100
		// damage.
		assertFalse(carpet.hurtServer(player.level(), player.damageSources().playerAttack(player), 100F));
		assertTrue(carpet.isAlive());
		// A second player with instabuild set acts as a creative attacker, whose single point of
		// damage removes the carpet.
		final ServerPlayer creative = new ServerPlayer(player.getServer(), player.level(), new GameProfile(UUID.randomUUID(), "Builder"));
		creative.getAbilities().instabuild = true;
		carpet.hurtServer(player.level(), creative.damageSources().playerAttack(creative), 1F);
		assertTrue(carpet.isRemoved());
		// The item goes straight into the rider's inventory, so no ItemEntity may be left lying in
		// the level.
		assertEquals(1, carpetInInventory().getCount());
		assertTrue(player.level().getAllEntities().stream().noneMatch(e -> e instanceof net.minecraft.world.entity.item.ItemEntity));
	}
}
