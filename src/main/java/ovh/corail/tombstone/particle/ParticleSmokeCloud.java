/*
 * An invisible particle that lasts 200 ticks and, on every tick, asks the proxy helper to produce
 * grave smoke at its position with the amount 2 and the fog colour from the client config.
 */
package ovh.corail.tombstone.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.NoRenderParticle;

import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.helper.ProxyHelper;

public final class ParticleSmokeCloud extends NoRenderParticle {

	public ParticleSmokeCloud(ClientLevel level, double posX, double posY, double posZ) {
		super(level, posX, posY, posZ);
		setLifetime(200);
	}

	@Override
	public void tick() {
		// The age is compared before it is incremented, so smoke is produced on ages 0 to 199 and
		// the particle is removed on the following tick.
		if (age++ >= lifetime) {
			remove();
		} else {
			ProxyHelper.produceGraveSmoke(level, 2, x, y, z, ConfigTombstone.client.fogColor.get());
		}
	}
}
