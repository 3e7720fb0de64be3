package ovh.corail.tombstone.particle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.data.AtlasIds;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Quads that follow a living entity on a ring of the given radius, turning once every 100 ticks;
 * each quad is one ParticleData with its own texture and layer.
 */
public abstract class BoundParticle extends SingleQuadParticle {
	/**
	 * One full turn of the ring takes this many ticks.
	 */
	private static final int TURN_TICKS = 100;
	/**
	 * A weak reference, so the particle does not keep an unloaded entity in memory.
	 */
	protected final WeakReference<LivingEntity> entityWeakReference;
	protected final float radius;
	protected final List<ParticleData> datas = new ArrayList<>();
	private float rolling = 0F;

	protected BoundParticle(ClientLevel level, LivingEntity entity, float radius) {
		super(level, entity.getX(), entity.getY(), entity.getZ(), SmokeParticle.sprite(AtlasIds.PARTICLES, Identifier.withDefaultNamespace("generic_0")));
		this.entityWeakReference = new WeakReference<>(entity);
		this.radius = radius;
		// the quads of the ring are its datas; the particle's own quad stays unseen
		setAlpha(0F);
	}

	/**
	 * Fills the quads, once, on the first tick (the subclass's fields are set by then).
	 */
	protected abstract void addParticleDatas(List<ParticleData> datas);

	/**
	 * The particle ends once its entity is gone or dead.
	 */
	protected boolean requireRemoval() {
		final LivingEntity entity = this.entityWeakReference.get();
		return entity == null || !entity.isAlive();
	}

	/**
	 * Places the quad on the ring at its share of the turn plus the turn's progress (delta, 0..1).
	 */
	protected void onParticleDataUpdate(ParticleData data, double delta) {
		// ratio is the quad's fixed place on the ring. With ratio 0.25 and delta 0.5 the angle is
		// 0.75 of a turn, 1.5π.
		final double angle = (data.ratio + delta) * Mth.TWO_PI;
		data.pos = new Vec3(this.x + Math.cos(angle) * this.radius, this.y + data.height, this.z + Math.sin(angle) * this.radius);
		// Each quad's roll grows by the same amount every tick, so the quads keep their own
		// starting roll.
		data.roll += this.rolling;
	}

	public void setRolling(float rolling) {
		this.rolling = rolling;
	}

	@Override
	public void tick() {
		final LivingEntity entity = this.entityWeakReference.get();
		// The null check is separate because requireRemoval can be overridden. Whatever a subclass
		// returns, setPos below never sees a null entity.
		if (entity == null || requireRemoval()) {
			remove();
			return;
		}
		// The old position is kept before moving, so the render can interpolate between the last
		// tick and this one.
		this.xo = this.x;
		this.yo = this.y;
		this.zo = this.z;
		setPos(entity.getX(), entity.getY(), entity.getZ());
		// If addParticleDatas adds nothing, it is called again on every tick.
		if (this.datas.isEmpty()) {
			addParticleDatas(this.datas);
		}
		// age is read and then incremented. At age 150, 150 % 100 = 50, so delta is 0.5, half a
		// turn.
		final double delta = (double) (this.age++ % TURN_TICKS) / TURN_TICKS;
		this.datas.forEach(data -> onParticleDataUpdate(data, delta));
	}

	@Override
	protected Layer getLayer() {
		// The particle takes the layer of its first quad. It is OPAQUE until the first tick fills
		// the quads.
		return this.datas.isEmpty() ? Layer.OPAQUE : this.datas.get(0).layer;
	}

	/**
	 * ratio is a share of the turn, 0..1. height is added to the entity's y.
	 */
	public static class ParticleData {
		public final float size;
		public final double ratio;
		public final double height;
		public float roll;
		public final Identifier atlasId;
		public final Identifier textureId;
		public final SingleQuadParticle.Layer layer;
		public Vec3 pos = Vec3.ZERO;

		public ParticleData(float size, double ratio, double height, float roll, Identifier atlasId, Identifier textureId, SingleQuadParticle.Layer layer) {
			this.size = size;
			this.ratio = ratio;
			this.height = height;
			this.roll = roll;
			this.atlasId = atlasId;
			this.textureId = textureId;
			this.layer = layer;
		}
	}
}
