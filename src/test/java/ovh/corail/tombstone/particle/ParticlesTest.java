/*
 * Drives the client particle engine tick by tick and checks particle positions, colours, rotation
 * and lifetimes, reading private Particle fields by reflection. Before each test, the server is
 * started and the engine's particle list is cleared, so counts see only that test's particles. The
 * tests cover prayer rings around an entity, the smoke column, the grave smoke cloud emitter and
 * casting particles.
 */
package ovh.corail.tombstone.particle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ovh.corail.tombstone.TestHost;
import ovh.corail.tombstone.entity.SpectralWolf;
import ovh.corail.tombstone.helper.ProxyHelper;
import ovh.corail.tombstone.item.CastingType;
import ovh.corail.tombstone.registry.ModEntities;
import ovh.corail.tombstone.registry.ModParticleTypes;

class ParticlesTest {
	private final ParticleEngine engine = Minecraft.getInstance().particleEngine;

	@BeforeEach
	void start() {
		TestHost.startServer();
		// Clearing here keeps particles left by an earlier test out of this test's counts.
		engine.particles.clear();
	}

	// the particle's state that the host would draw
	private static float quad(Particle particle, String field) {
		try {
			// One-letter names such as "x" or "y" are looked up on Particle, and all others on
			// SingleQuadParticle. Either way the value is widened or narrowed to a float.
			final var declared = (field.length() == 1 ? Particle.class : SingleQuadParticle.class).getDeclaredField(field);
			declared.setAccessible(true);
			return ((Number) declared.get(particle)).floatValue();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private <T> List<T> all(Class<T> type) {
		return engine.particles.stream().filter(type::isInstance).map(type::cast).toList();
	}

	@Test
	void aPrayerRingsTheEntityByType() {
		// The wolf is created in the client level but never added to it.
		final SpectralWolf wolf = ModEntities.spectral_wolf.create(Minecraft.getInstance().level, EntitySpawnReason.COMMAND);
		wolf.setPos(1D, 64D, 2D);
		final AtomicBoolean stop = new AtomicBoolean();
		// The stop predicate is read on each tick, so flipping the flag later ends the effect.
		ProxyHelper.producePray(wolf, ParticleRounding.Type.BONE.ordinal(), entity -> stop.get());
		// A single tick is needed for the engine to add the particles it was asked to create.
		engine.tick();
		final ParticleRounding ring = assertInstanceOf(ParticleRounding.class, engine.particles.get(0));
		// a width of 0.6 gives ceil(0.6 * 2π) = 4 quads, a quarter turn apart, 0.3 up for bones
		assertEquals(4, ring.datas.size());
		// The first quad sits 0.6 out along x and the second 0.6 out along z: a quarter turn apart
		// at the same height.
		assertTrue(new Vec3(1.6D, 64.3D, 2D).distanceTo(ring.datas.get(0).pos) < 1E-6D);
		assertTrue(new Vec3(1D, 64.3D, 2.6D).distanceTo(ring.datas.get(1).pos) < 1E-6D);
		// The second quad's roll is half a turn more than the first's.
		assertEquals(Mth.PI / 10F, ring.datas.get(0).roll, 1E-6F);
		assertEquals(Mth.PI + Mth.PI / 10F, ring.datas.get(1).roll, 1E-6F);
		// bones glow: one aura per quad, its colour kept within 0..1
		final List<ParticleBlinkingAura> auras = all(ParticleBlinkingAura.class);
		assertEquals(4, auras.size());
		auras.forEach(aura -> assertTrue(quad(aura, "bCol") >= 0.5F && quad(aura, "bCol") <= 1F && quad(aura, "alpha") == 0.15F));
		stop.set(true);
		engine.tick();
		// The ring dies on the first tick after its predicate returns true.
		assertFalse(ring.isAlive());
		// hearts sit at a quarter of the height
		ProxyHelper.producePray(wolf, ParticleRounding.Type.HEART.ordinal(), entity -> false);
		engine.tick();
		assertEquals(0.85D / 4D, all(ParticleRounding.class).get(0).datas.get(0).height, 1E-6D);
	}

	@Test
	void aSmokeColumnRaisesTwentyFourRotatingSmokes() {
		final Particle column = engine.createParticle(ModParticleTypes.smoke_column, 0D, 64D, 0D, 0D, 0D, 0D);
		// After one tick the column emitter has died and left its smokes behind.
		engine.tick();
		assertFalse(column.isAlive());
		final List<ParticleRotatingSmoke> smokes = all(ParticleRotatingSmoke.class);
		assertEquals(24, smokes.size());
		// Heights are rounded to tenths of a block above 64, giving six levels from 0.3 to 1.8, so
		// 24 smokes make four per level.
		final Set<Long> heights = smokes.stream().map(smoke -> (long) Math.round((quad(smoke, "y") - 64F) * 10F)).collect(Collectors.toSet());
		assertEquals(Set.of(3L, 6L, 9L, 12L, 15L, 18L), heights);
		// x and z of ±0.1 put the four smokes of each level on the corners of a small square.
		smokes.forEach(smoke -> assertTrue(Math.abs(quad(smoke, "x")) == 0.1F && Math.abs(quad(smoke, "z")) == 0.1F && quad(smoke, "rCol") >= 0.6F && quad(smoke, "rCol") <= 0.8F && quad(smoke, "alpha") == 0.5F && quad(smoke, "quadSize") == 0.2F));
		// one turn over the lifetime of 100 ticks
		final ParticleRotatingSmoke smoke = smokes.get(0);
		for (int i = 0; i < 100; i++) {
			smoke.tick();
		}
		assertEquals(Mth.TWO_PI, quad(smoke, "roll"), 1E-4F);
		smoke.tick();
		// On the 101st tick the smoke's lifetime is over and it dies.
		assertFalse(smoke.isAlive());
	}

	@Test
	void theGraveSmokeEmitterSmokesInTheFogColourFor200Ticks() {
		final Particle cloud = engine.createParticle(ModParticleTypes.smoke_cloud, 0D, 64D, 0D, 0D, 0D, 0D);
		engine.tick();
		final List<SmokeParticle> smokes = all(SmokeParticle.class);
		assertEquals(2, smokes.size());
		assertEquals(0xE0 / 255F, quad(smokes.get(0), "gCol"), "the default fog colour 0xE0E0E0");
		// The loop starts at 1 because one tick has already run, so the cloud has lived 200 ticks
		// when it is checked, and the 201st tick ends it.
		for (int i = 1; i < 200; i++) {
			engine.tick();
		}
		assertTrue(cloud.isAlive());
		engine.tick();
		assertFalse(cloud.isAlive());
	}


	@Test
	void aCastTurnsItsParticlesAroundTheCasterUntilItStops() {
		final SpectralWolf wolf = ModEntities.spectral_wolf.create(Minecraft.getInstance().level, EntitySpawnReason.COMMAND);
		// The client level records each particle it is asked to add in this list, which is cleared
		// so only this test's requests are counted.
		final List<ParticleOptions> asked = Minecraft.getInstance().level.particles;
		asked.clear();
		final AtomicBoolean stop = new AtomicBoolean();
		ProxyHelper.produceParticleCasting(CastingType.SPELL, wolf, entity -> stop.get());
		ProxyHelper.produceParticleCasting(CastingType.PRAY, wolf, entity -> stop.get());
		for (int i = 0; i < 10; i++) {
			engine.tick();
		}
		// Ten ticks at two a tick give 20 of each kind.
		assertEquals(20, asked.stream().filter(ParticleTypes.WITCH::equals).count(), "two a tick");
		assertEquals(20, asked.stream().filter(ParticleTypes.ENCHANT::equals).count());
		stop.set(true);
		engine.tick();
		// Once stopped, both casts leave no particles in the engine.
		assertTrue(engine.particles.isEmpty());
	}
}
