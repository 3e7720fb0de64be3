package ovh.corail.tombstone.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.data.AtlasIds;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

/**
 * A short glow that blinks: full alpha on even ticks, a third of it on odd ones.
 */
public final class ParticleBlinkingAura extends SingleQuadParticle {
	private float maxAlpha = 1F;

	public ParticleBlinkingAura(ClientLevel level, double x, double y, double z, float red, float green, float blue) {
		super(level, x, y, z, SmokeParticle.sprite(AtlasIds.PARTICLES, Identifier.withDefaultNamespace("glow")));
		// channels are kept within 0..1, so a colour pushed above 1 stays bright instead of wrapping
		setColor(Mth.clamp(red, 0F, 1F), Mth.clamp(green, 0F, 1F), Mth.clamp(blue, 0F, 1F));
		// Ten ticks give five bright ticks and five dim ones.
		setLifetime(10);
	}

	@Override
	public void setAlpha(float alpha) {
		// The value is kept as the peak because tick overwrites this.alpha every tick.
		this.maxAlpha = alpha;
		super.setAlpha(alpha);
	}

	@Override
	public void tick() {
		super.tick();
		// With a peak of 0.9, even ages show 0.9 and odd ages show 0.3.
		this.alpha = this.age % 2 == 0 ? this.maxAlpha : this.maxAlpha / 3F;
	}

	@Override
	protected Layer getLayer() {
		return ParticleRenderTypes.AURA_LAYER;
	}
}
