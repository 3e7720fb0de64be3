package ovh.corail.tombstone.particle;

import java.util.function.Predicate;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.NoRenderParticle;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

/**
 * Emits the casting particles around the entity, each tick until the stop condition holds or the
 * entity is gone: two particles on opposite sides, turning and rising along its height once a
 * second.
 */
public final class ParticleCasting extends NoRenderParticle {
	private final LivingEntity entity;
	private final ParticleOptions particle;
	private final Predicate<LivingEntity> stopWhen;

	public ParticleCasting(ClientLevel level, LivingEntity entity, ParticleOptions particle, Predicate<LivingEntity> stopWhen) {
		super(level, entity.getX(), entity.getY(), entity.getZ());
		this.entity = entity;
		this.particle = particle;
		this.stopWhen = stopWhen;
	}

	@Override
	public void tick() {
		// The entity is held strongly, so the particle ends only through this check or the stop
		// condition.
		if (!entity.isAlive() || stopWhen.test(entity)) {
			remove();
			return;
		}
		// The angle uses the age before the increment on the next line. A turn takes 20 ticks, so
		// age 5 is a quarter turn.
		final float angle = age * Mth.TWO_PI / 20F;
		// The height climbs from the feet to the top of the bounding box over 20 ticks, then
		// starts again at the feet.
		final double height = entity.getY() + entity.getBbHeight() * (age++ % 20) / 20D;
		// side takes only -1 and 1, so the two particles sit mirrored across the entity.
		for (int side = -1; side <= 1; side += 2) {
			level.addParticle(particle, entity.getX() + side * Mth.cos(angle) * entity.getBbWidth(), height, entity.getZ() + side * Mth.sin(angle) * entity.getBbWidth(), 0D, 0D, 0D);
		}
	}
}
