/*
 * Tests the cloud and the spectral wolf entities and the spectral bite spell on the server level
 * from TestHost. Zombie and Cow are local minimal Monster and PathfinderMob subclasses with bodies
 * of their own, used as targets. spawn places an entity and adds it to the level, and tick
 * advances the level a given number of times. reload saves an entity and loads the tag into a
 * fresh instance of the same type, which callers must add to the level themselves.
 */
package ovh.corail.tombstone.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;

import ovh.corail.tombstone.TestHost;
import ovh.corail.tombstone.helper.CallbackHandler;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.registry.ModEntities;

class SpectralEntitiesTest {
	/**
	 * Entity types built directly with EntityType.Builder for the two local mob classes.
	 */
	private static final EntityType<Zombie> ZOMBIE = EntityType.Builder.<Zombie>of(Zombie::new, MobCategory.MONSTER).build(null);
	private static final EntityType<Cow> COW = EntityType.Builder.<Cow>of(Cow::new, MobCategory.CREATURE).build(null);
	private final ServerPlayer player = TestHost.startServer();
	private final ServerLevel level = player.level();

	private <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
		final T entity = type.create(level, EntitySpawnReason.COMMAND);
		entity.setPos(x, y, z);
		level.addFreshEntity(entity);
		return entity;
	}

	private void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			level.tick();
		}
	}

	/**
	 * getType only gives a wildcard type, so the new instance needs an unchecked cast back to T.
	 */
	private <T extends Entity> T reload(T entity) {
		final TagValueOutput output = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, level.registryAccess());
		entity.saveWithoutId(output);
		@SuppressWarnings("unchecked")
		final T loaded = (T) entity.getType().create(level, EntitySpawnReason.COMMAND);
		loaded.load(TagValueInput.create(ProblemReporter.DISCARDING, level.registryAccess(), output.buildResult()));
		return loaded;
	}

	@Test
	void cloudLivesItsLifetimeAndKeepsItThroughSaveAndLoad() {
		final Cloud cloud = spawn(ModEntities.cloud, 0, 0, 0);
		cloud.setColor(0x336699);
		// Lifetime 30; reloading after 10 ticks must keep both the colour and the age already
		// reached.
		cloud.setLifetime(30);
		tick(10);
		final Cloud loaded = reload(cloud);
		assertEquals(0x336699, loaded.getColor());
		level.addFreshEntity(loaded);
		// At 29 ticks of age the original and the copy are both alive, and the next tick removes
		// both, so the copy went on counting from 10.
		tick(19);
		assertFalse(cloud.isRemoved() || loaded.isRemoved());
		tick(1);
		assertTrue(cloud.isRemoved() && loaded.isRemoved());

		// A cloud loaded from an empty tag is not removed after a tick and takes white as its
		// colour.
		final Cloud unsaved = ModEntities.cloud.create(level, EntitySpawnReason.COMMAND);
		unsaved.load(TagValueInput.create(ProblemReporter.DISCARDING, level.registryAccess(), new CompoundTag()));
		level.addFreshEntity(unsaved);
		tick(1);
		assertFalse(unsaved.isRemoved());
		assertEquals(0xffffff, unsaved.getColor());
	}

	@Test
	void spectralBiteHurtsAndWithersTheTargetButSparesTheOwnerAndItsAllies() {
		final Cow target = spawn(COW, 3, 0, 0);
		final float health = target.getHealth();
		// The caster stands on the target.
		player.setPos(3, 0, 0);
		Helper.castSpectralBite(player, target, true);
		tick(10);
		// After 10 ticks the target has lost exactly one health, and the caster's own health is
		// unchanged.
		assertEquals(health - 1, target.getHealth());
		// 5 ticks of wither, counting down since the bite
		assertTrue(target.getEffect(MobEffects.WITHER).getDuration() <= 5);
		assertEquals(player.getMaxHealth(), player.getHealth());

		// A player that counts the target as an ally.
		final ServerPlayer friend = new ServerPlayer(level.getServer(), level, new GameProfile(UUID.randomUUID(), "Friend")) {
			@Override
			public boolean isAlliedTo(Entity entity) {
				return entity == target;
			}
		};
		// Clears the target's hurt cooldown so a second bite could land right away; its health
		// must still stay at one below the start.
		target.invulnerableTime = 0;
		Helper.castSpectralBite(friend, target, false);
		tick(10);
		assertEquals(health - 1, target.getHealth());
	}

	@Test
	void spectralWolfHealsHuntsDefendsItsOwnerAndEndsWithItsLifetime() {
		tick(2);
		final SpectralWolf wolf = spawn(ModEntities.spectral_wolf, 0, 0, 0);
		wolf.setOwner(player);
		wolf.setLifetime(400);
		wolf.setHealth(10);
		// Set to 10 health, the wolf has 11 after 20 ticks.
		tick(20);
		assertEquals(11, wolf.getHealth());
		// Raising the lifetime by 600 also brings the wolf to 30 health.
		wolf.increaseLifetime(600);
		assertEquals(30, wolf.getHealth());

		// A hostile mob 8 blocks away must be killed by the wolf within 400 ticks.
		final Zombie zombie = spawn(ZOMBIE, 8, 0, 0);
		tick(400);
		assertTrue(zombie.isRemoved());
		assertSame(zombie, wolf.getLastHurtMob());

		// A passive mob the owner has hit becomes the wolf's target within 4 ticks.
		final Cow cow = spawn(COW, -6, 0, 0);
		cow.hurtServer(level, player.damageSources().playerAttack(player), 1F);
		tick(4);
		assertSame(cow, wolf.getTarget());
		tick(200);
		// A mob that hurts the owner also becomes the target within 4 ticks, and both mobs are
		// dead 200 ticks later.
		final Cow attacker = spawn(COW, 0, 0, 6);
		player.hurtServer(level, attacker.damageSources().mobAttack(attacker), 1F);
		tick(4);
		assertSame(attacker, wolf.getTarget());
		tick(200);
		assertTrue(cow.isRemoved() && attacker.isRemoved());

		// The reloaded copy replaces the discarded wolf. With a lifetime of 400 + 600 = 1000, it
		// must survive until the original's age reaches 999 and be removed on the next tick.
		final SpectralWolf loaded = reload(wolf);
		level.addFreshEntity(loaded);
		wolf.discard();
		tick(1000 - wolf.tickCount - 1);
		assertFalse(loaded.isRemoved());
		tick(1);
		assertTrue(loaded.isRemoved());
	}

	@Test
	void returnHomeWalksBackOrTeleportsAcrossHeight() {
		final SpectralWolf wolf = spawn(ModEntities.spectral_wolf, 10, 0, 10);
		// The home is read right after spawning at (10, 0, 10), before the wolf is moved 100
		// blocks away.
		final GlobalPos home = wolf.getHome();
		wolf.setPos(110, 0, 10);
		int ticks = 0;
		// Stops once the wolf is within 30 blocks of its home's bottom centre, or after 1500
		// ticks.
		while (ticks < 1500 && wolf.position().distanceTo(home.pos().getBottomCenter()) > 30) {
			tick(1);
			ticks++;
		}
		// it waits 100 to 400 goal checks (two ticks each) outside, then walks 70 blocks in
		assertTrue(ticks >= 200 && ticks < 1500, "back after " + ticks);
		// Lets the current path finish before the teleport checks, so leftover walking does not
		// move the wolf.
		while (!wolf.getNavigation().isDone()) {
			tick(1);
		}

		// With stone below the home and the wolf 20 blocks up, two ticks plus the callback queue
		// put it right back on its home block.
		level.setBlockAndUpdate(home.pos().below(), Blocks.STONE.defaultBlockState());
		wolf.setPos(12, 20, 10);
		tick(2);
		CallbackHandler.tick();
		assertEquals(home.pos(), wolf.blockPosition());

		// Fills nine blocks with soul sand upward from the home block.
		for (int y = 0; y < 9; y++) {
			level.setBlockAndUpdate(home.pos().above(y), Blocks.SOUL_SAND.defaultBlockState());
		}
		wolf.setPos(5, 20, 5);
		tick(2);
		CallbackHandler.tick();
		// getHome is read again here; the wolf stands on the home it now reports, above y 10, and
		// has no target.
		assertEquals(wolf.blockPosition(), wolf.getHome().pos());
		assertTrue(wolf.getY() > 10);
		assertNull(wolf.getTarget());
	}

	private static final class Zombie extends Monster {
		Zombie(EntityType<? extends Monster> type, Level level) {
			super(type, level);
		}
	}

	private static final class Cow extends PathfinderMob {
		Cow(EntityType<? extends PathfinderMob> type, Level level) {
			super(type, level);
		}
	}
}
