/*
 * An invisible one-shot spawner. On its first tick it adds 24 rotating smoke particles, in six
 * layers of four placed at the corners of a 0.2 square around its position, and then removes
 * itself.
 */
package ovh.corail.tombstone.particle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.NoRenderParticle;
import net.minecraft.client.particle.ParticleEngine;

public final class ParticleSmokeColumn extends NoRenderParticle {
	public ParticleSmokeColumn(ClientLevel level, double posX, double posY, double posZ) {
		super(level, posX, posY, posZ);
		setLifetime(1);
	}

	@Override
	public void tick() {
		final ParticleEngine particleEngine = Minecraft.getInstance().particleEngine;
		double newY = y;
		// The layers start at y, y+0.3, … up to y+1.5. Each smoke particle adds another 0.3 on top
		// of that, so the column runs from 0.3 to 1.8 above the origin.
		for (int i = 0; i < 6; i++) {
			particleEngine.add(new ParticleRotatingSmoke(level, x - 0.1D, newY, z - 0.1D));
			particleEngine.add(new ParticleRotatingSmoke(level, x - 0.1D, newY, z + 0.1D));
			particleEngine.add(new ParticleRotatingSmoke(level, x + 0.1D, newY, z - 0.1D));
			particleEngine.add(new ParticleRotatingSmoke(level, x + 0.1D, newY, z + 0.1D));
			newY += 0.3D;
		}
		// Removing the particle here makes the column spawn only once, whatever the lifetime is
		// set to.
		remove();
	}
}
