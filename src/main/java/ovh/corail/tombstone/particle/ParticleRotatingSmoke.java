/*
 * Smoke particle placed 0.3 above the given point. It lives for 100 ticks at double size and half
 * alpha, and its colour supplier draws a value between 0.6 and 0.8.
 */
package ovh.corail.tombstone.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;

public final class ParticleRotatingSmoke extends SmokeParticle {
	public ParticleRotatingSmoke(ClientLevel level, double posX, double posY, double posZ) {
		super(level, posX, posY + 0.3D, posZ);
		setLifetime(100);
		scale(2F);
		// Reads the lifetime set two lines earlier, so that call must come first: 2π / 100 ≈
		// 0.063.
		setRolling(Mth.TWO_PI / lifetime);
		withColor(() -> 0.6F + this.level.getRandom().nextFloat() * 0.2F).setAlpha(0.5F);
	}
}
