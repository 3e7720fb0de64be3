/*
 * A particle bound to a living entity that places a ring of textured sprites around it, sized from
 * the entity's bounding box width. Each type sets the sprite size, texture, atlas, render layer,
 * ring height and whether the sprites roll. An optional predicate decides when the ring is
 * removed. On each data update, BONE rings also spawn a faint blinking aura at every sprite.
 */
package ovh.corail.tombstone.particle;

import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.data.AtlasIds;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.helper.Helper;

public final class ParticleRounding extends BoundParticle {
	private final Type type;
	private final int count;
	private final double height;
	@Nullable
	private final Predicate<LivingEntity> requireRemoval;

	public ParticleRounding(ClientLevel level, LivingEntity entity, Type type) {
		this(level, entity, type, null);
	}

	/**
	 * The predicate may be null, in which case removal is left to the parent class.
	 */
	public ParticleRounding(ClientLevel level, LivingEntity entity, Type type, @Nullable Predicate<LivingEntity> requireRemoval) {
		super(level, entity, entity.getBbWidth());
		this.type = type;
		// One sprite per unit of circumference, rounded up: a width of 0.6 gives ceil(3.77) = 4
		// sprites.
		this.count = Mth.ceil(entity.getBbWidth() * Mth.TWO_PI);
		this.height = type.heightProvider.apply(entity);
		this.requireRemoval = requireRemoval;
		// The roll is only set for rolling types, and among the current constants that is only
		// BONE.
		if (this.type.rolling) setRolling(Mth.PI / 10F);
	}

	@Override
	protected void addParticleDatas(List<ParticleData> datas) {
		// Each sprite receives the fraction part/count, so four sprites get 0, 0.25, 0.5 and 0.75.
		// Rolling types start even sprites at 0 and odd sprites at π, so neighbours are offset by
		// half a turn.
		IntStream.range(0, count).forEach(part -> datas.add(new ParticleData(type.size, (double) part / count, height, type.rolling ? part % 2 == 0 ? 0 : Mth.PI : 0, type.atlasId, type.textureId, type.layer)));
	}

	@Override
	protected boolean requireRemoval() {
		// If a predicate was given, the ring is removed once the weak reference has been cleared
		// or the predicate accepts the entity.
		return requireRemoval != null ? Optional.ofNullable(entityWeakReference.get()).map(requireRemoval::test).orElse(true) : super.requireRemoval();
	}

	@Override
	protected void onParticleDataUpdate(ParticleData data, double delta) {
		super.onParticleDataUpdate(data, delta);
		// Adds a new aura particle on every update of every BONE sprite, at the sprite's current
		// position.
		if (type == Type.BONE) {
			final ParticleBlinkingAura part = new ParticleBlinkingAura(level, data.pos.x, data.pos.y, data.pos.z, 1F, 0.8F, Helper.RANDOM.nextFloat() + 0.5F);
			part.setAlpha(0.15F);
			part.scale(2.5F);
			Minecraft.getInstance().particleEngine.add(part);
		}
	}

	public enum Type {
		HEART(0.6F, false, AtlasIds.PARTICLES, Identifier.withDefaultNamespace("heart"), SingleQuadParticle.Layer.OPAQUE),
		SHIELD(1F, false, AtlasIds.ITEMS, Identifier.fromNamespaceAndPath("tombstone", "item/pray_of_protection"), ParticleRenderTypes.LOW_ALPHA_ITEM_LAYER, entity -> 0.3D),
		BONE(1F, true, AtlasIds.ITEMS, Identifier.withDefaultNamespace("item/bone"), ParticleRenderTypes.LOW_ALPHA_ITEM_LAYER, entity -> 0.3D),
		ANKH(1F, false, AtlasIds.ITEMS, Identifier.fromNamespaceAndPath("tombstone", "item/ankh"), ParticleRenderTypes.LOW_ALPHA_ITEM_LAYER),
		GHAST_TEAR(1F, false, AtlasIds.ITEMS, Identifier.withDefaultNamespace("item/ghast_tear"),ParticleRenderTypes.LOW_ALPHA_ITEM_LAYER),
		GOLD_HEART(0.6F, false, AtlasIds.PARTICLES, Identifier.fromNamespaceAndPath("tombstone", "goldheart_2"), SingleQuadParticle.Layer.OPAQUE),
		BLACK_NOTE(1F, false, AtlasIds.ITEMS, Identifier.fromNamespaceAndPath("tombstone", "item/black_note"), ParticleRenderTypes.LOW_ALPHA_ITEM_LAYER);

		private final float size;
		private final boolean rolling;
		final Identifier atlasId;
		final Identifier textureId;
		final SingleQuadParticle.Layer layer;
		private final Function<LivingEntity, Double> heightProvider;

		Type(float size, boolean rolling, Identifier atlasId, Identifier textureId, SingleQuadParticle.Layer layer) {
			// The default height is a quarter of the entity height, so an entity 1.8 tall gets
			// 0.45. SHIELD and BONE use a fixed 0.3 instead.
			this(size, rolling, atlasId, textureId, layer, entity -> (double) entity.getBbHeight() / 4D);
		}

		Type(float size, boolean rolling, Identifier atlasId, Identifier textureId, SingleQuadParticle.Layer layer, Function<LivingEntity, Double> heightProvider) {
			this.size = size;
			this.rolling = rolling;
			this.atlasId = atlasId;
			this.textureId = textureId;
			this.layer = layer;
			this.heightProvider = heightProvider;
		}

		/**
		 * Out-of-range ids are clamped rather than rejected: -1 gives HEART and 99 gives
		 * BLACK_NOTE.
		 */
		public static Type byId(int id) {
			return values()[Mth.clamp(id, 0, values().length - 1)];
		}
	}
}
