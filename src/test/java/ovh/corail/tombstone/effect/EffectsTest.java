/*
 * Drives each tombstone mob effect through real entity ticks. Each test puts an effect on the host
 * player or on a zombie villager, ticks once or twice, and checks the change it made that tick.
 * The player comes from a fresh server started for every test, and zombie villagers are spawned
 * into its level or into a client level. Besides the tick work, the file checks that the effects
 * and potions are registered and that the attribute effects add and remove their values.
 */
package ovh.corail.tombstone.effect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.zombie.ZombieVillager;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;

import ovh.corail.tombstone.TestHost;
import ovh.corail.tombstone.helper.DummyTargetEntity;
import ovh.corail.tombstone.registry.ModEffects;
import ovh.corail.tombstone.registry.ModPotions;

class EffectsTest {
	private final ServerPlayer player = TestHost.startServer();

	/**
	 * The entity is added to the level before being placed at 0, 64, 0, so position checks start
	 * from that spot.
	 */
	private ZombieVillager zombieVillager(Level level) {
		final ZombieVillager zombieVillager = new ZombieVillager(EntityType.ZOMBIE_VILLAGER, level);
		level.addFreshEntity(zombieVillager);
		zombieVillager.setPos(0d, 64d, 0d);
		return zombieVillager;
	}

	@Test
	void startRegistersEffectsAndPotionsCarryTheirs() {
		assertInstanceOf(PrayerEffect.class, BuiltInRegistries.MOB_EFFECT.getValue(Identifier.fromNamespaceAndPath("tombstone", "prayer")));
		assertInstanceOf(SimpleEffect.class, ModEffects.ghostly_shape.value());
		assertSame(ModEffects.earthly_garden, BuiltInRegistries.POTION.getValue(Identifier.fromNamespaceAndPath("tombstone", "earthly_garden")).getEffects().get(0).getEffect());
		assertSame(ModEffects.restoration, ModPotions.restoration.value().getEffects().get(0).getEffect());
		assertSame(ModEffects.discretion, ModPotions.discretion.value().getEffects().get(0).getEffect());
	}

	@Test
	void aquaticLifeRefillsAirAndAddsSwimSpeed() {
		this.player.setAirSupply(10);
		this.player.addEffect(new MobEffectInstance(ModEffects.aquatic_life, 100));
		this.player.tick();
		// One tick with aquatic life raises air from 10 to the full 300 at once.
		assertEquals(300, this.player.getAirSupply());
		// Swim speed reads 2 while the effect holds, which is its attribute modifier at work.
		assertEquals(2d, this.player.getAttributeValue(ForgeMod.SWIM_SPEED.getHolder().orElseThrow()));
	}

	@Test
	void featherFallSlowsOnlyAFastFallWithoutSneaking() {
		this.player.addEffect(new MobEffectInstance(ModEffects.feather_fall, 100));
		this.player.setDeltaMovement(0d, -1d, 0d);
		this.player.fallDistance = 5d;
		this.player.tick();
		// A fast fall of -1 is reduced to -0.7 and its fall distance is cleared. The slow fall of
		// -0.05 and the sneaking fall of -1 are left unchanged.
		assertEquals(-0.7d, this.player.getDeltaMovement().y, 1e-9);
		assertEquals(0d, this.player.fallDistance);
		this.player.setDeltaMovement(0d, -0.05d, 0d);
		this.player.tick();
		assertEquals(-0.05d, this.player.getDeltaMovement().y);
		this.player.setShiftKeyDown(true);
		this.player.setDeltaMovement(0d, -1d, 0d);
		this.player.tick();
		assertEquals(-1d, this.player.getDeltaMovement().y);
	}

	@Test
	void exorcismPinsAndHealsAZombieVillagerOnly() {
		final ZombieVillager zombieVillager = zombieVillager(this.player.level());
		zombieVillager.setHealth(5f);
		zombieVillager.setTarget(this.player);
		zombieVillager.setRemainingFireTicks(100);
		zombieVillager.setDeltaMovement(1d, 0d, 0d);
		zombieVillager.addEffect(new MobEffectInstance(ModEffects.exorcism, 100));
		this.player.addEffect(new MobEffectInstance(ModEffects.exorcism, 100));
		zombieVillager.tick();
		this.player.tick();
		// The push of 1 along x has no effect, so the entity stays at x 0. It is set 0.01 above
		// its start, healed to its full 20, its target dropped, its fire put out, and its last
		// attacker replaced by a DummyTargetEntity.
		assertEquals(0d, zombieVillager.getX());
		assertEquals(64.01d, zombieVillager.getY(), 1e-9);
		assertEquals(20f, zombieVillager.getHealth());
		assertNull(zombieVillager.getTarget());
		assertInstanceOf(DummyTargetEntity.class, zombieVillager.getLastHurtByMob());
		assertFalse(zombieVillager.isOnFire());
		assertTrue(zombieVillager.hasEffect(ModEffects.exorcism));
		// The same effect on a player is removed after one tick, whereas the zombie villager keeps
		// it.
		assertFalse(this.player.hasEffect(ModEffects.exorcism));
	}

	// the ankh item comes with the items: here the praying player never holds it, so the prayer clears itself
	@Test
	void prayerWithoutAnAnkhInUseClearsItselfAndLetsTheOtherEffectsTick() {
		final ZombieVillager target = zombieVillager(this.player.level());
		// The prayer data names the player as the one praying. The player starts using an empty
		// main hand, so no ankh is in use.
		target.getPersistentData().store("prayer", UUIDUtil.CODEC, this.player.getUUID());
		target.getPersistentData().putShort("pray_type", (short) 1);
		this.player.startUsingItem(InteractionHand.MAIN_HAND);
		target.setAirSupply(0);
		target.setDeltaMovement(1d, 0d, 0d);
		target.addEffect(new MobEffectInstance(ModEffects.prayer, 200));
		target.addEffect(new MobEffectInstance(ModEffects.aquatic_life, 200));
		target.tick();
		assertFalse(target.hasEffect(ModEffects.prayer));
		// Both the effect and the two data keys are removed. The x push of 1 then still applies,
		// and aquatic life still refills air from 0 to 300.
		assertFalse(target.getPersistentData().contains("prayer") || target.getPersistentData().contains("pray_type"));
		assertEquals(1d, target.getX());
		assertEquals(300, target.getAirSupply());
	}

	@Test
	void reachAddsBlockAndEntityReachUntilItEnds() {
		// While the effect holds, block reach is 5.5 against the base 4.5 and entity reach is 4
		// against the base 3. With a duration of 1, one tick ends it and block reach falls back to
		// 4.5.
		this.player.addEffect(new MobEffectInstance(ModEffects.reach, 1));
		assertEquals(5.5d, this.player.getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE));
		assertEquals(4d, this.player.getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE));
		this.player.tick();
		assertEquals(4.5d, this.player.getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE));
	}

	@Test
	void boneShieldAsksForItsParticlesOnTheClientOnce() {
		final ClientLevel clientLevel = new ClientLevel(Level.OVERWORLD);
		final ZombieVillager shielded = zombieVillager(clientLevel);
		// At duration 199 no particles are spawned. Particles appear only when the effect is at
		// its starting 200.
		shielded.addEffect(new MobEffectInstance(ModEffects.bone_shield, 199));
		shielded.tick();
		assertTrue(clientLevel.particles.isEmpty());
		shielded.addEffect(new MobEffectInstance(ModEffects.bone_shield, 200));
		shielded.tick();
		assertFalse(clientLevel.particles.isEmpty());
		// On the server the tick only counts the duration down from 200 to 199.
		final ZombieVillager onServer = zombieVillager(this.player.level());
		onServer.addEffect(new MobEffectInstance(ModEffects.bone_shield, 200));
		onServer.tick();
		assertEquals(199, onServer.getEffect(ModEffects.bone_shield).getDuration());
	}

	@Test
	void markerEffectsOnlyCountDown() {
		// Ghostly shape lasts 2 ticks and is gone after the second. Air stays at 10, showing the
		// effect does no tick work of its own.
		this.player.setAirSupply(10);
		this.player.addEffect(new MobEffectInstance(ModEffects.ghostly_shape, 2));
		this.player.tick();
		assertEquals(1, this.player.getEffect(ModEffects.ghostly_shape).getDuration());
		this.player.tick();
		assertFalse(this.player.hasEffect(ModEffects.ghostly_shape));
		assertEquals(10, this.player.getAirSupply());
	}
}
