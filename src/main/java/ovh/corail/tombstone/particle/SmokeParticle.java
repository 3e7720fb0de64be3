package ovh.corail.tombstone.particle;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.data.AtlasIds;
import net.minecraft.resources.Identifier;

/**
 * A puff of smoke that rises slowly and may roll; the base of the mod's smokes.
 */
public class SmokeParticle extends SingleQuadParticle {
	private float rolling = 0F;

	public SmokeParticle(ClientLevel level, double x, double y, double z) {
		super(level, x, y, z, sprite(AtlasIds.PARTICLES, Identifier.withDefaultNamespace("generic_7")));
		// The puff rises slowly at 0.01 blocks per tick.
		this.yd = 0.01D;
		setLifetime(40);
	}

	/**
	 * Resolves the sprite at the moment of construction. The other particles of the package use it
	 * as well.
	 */
	static TextureAtlasSprite sprite(Identifier atlasId, Identifier textureId) {
		return Minecraft.getInstance().getAtlasManager().getAtlasOrThrow(atlasId).getSprite(textureId);
	}

	/**
	 * The roll added each tick, in radians.
	 */
	public void setRolling(float rolling) {
		this.rolling = rolling;
	}

	/**
	 * A grey of the level given (the same for red, green and blue).
	 */
	public SmokeParticle withColor(Supplier<Float> grey) {
		// The supplier is read once, at the call, and the same value goes to red, green and blue.
		final float value = grey.get();
		setColor(value, value, value);
		return this;
	}

	@Override
	public void setAlpha(float alpha) {
		super.setAlpha(alpha);
	}

	@Override
	public void tick() {
		super.tick();
		// The previous roll is saved before adding, so rendering can interpolate between the two
		// values.
		this.oRoll = this.roll;
		this.roll += this.rolling;
	}

	@Override
	protected Layer getLayer() {
		return Layer.TRANSLUCENT;
	}
}
