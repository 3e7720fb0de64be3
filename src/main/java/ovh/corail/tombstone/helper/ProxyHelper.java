package ovh.corail.tombstone.helper;

import java.util.function.Predicate;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.LivingEntity;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import ovh.corail.tombstone.gui.ScreenRitualFlute;
import ovh.corail.tombstone.item.CastingType;
import net.minecraft.client.multiplayer.ClientLevel;
import ovh.corail.tombstone.particle.ParticleCasting;
import ovh.corail.tombstone.particle.ParticleRounding;
import ovh.corail.tombstone.particle.SmokeParticle;
import ovh.corail.tombstone.registry.ModParticleTypes;

/**
 * Client-only drawing helpers. The particle methods draw nothing unless the level is a client
 * level, so server calls are no-ops.
 */
public final class ProxyHelper {
	private ProxyHelper() {
	}

	// the client's particles for an effect; nothing on the server
	public static void produceBoneShield(LivingEntity entity) {
		produce(entity, ParticleTypes.WHITE_ASH, 8);
	}

	public static void produceShadowStep(LivingEntity entity) {
		produce(entity, ParticleTypes.LARGE_SMOKE, 4);
	}

	// these particles are spent at once, so the stop condition of a lasting cast has nothing to stop
	public static void produceParticleCasting(LivingEntity entity, Predicate<?> stopWhen) {
		produce(entity, ParticleTypes.WITCH, 2);
	}

	private static void produce(LivingEntity entity, ParticleOptions particle, int count) {
		// Only a client level draws particles, so on the server this does nothing.
		if (entity.level().isClientSide()) {
			for (int i = 0; i < count; i++) {
				// Each particle lands within half a block of the entity on x and z, and up to two
				// blocks above its feet. At x = 10 it lands in [9.5, 10.5).
				entity.level().addParticle(particle, entity.getX() + entity.getRandom().nextDouble() - 0.5d, entity.getY() + entity.getRandom().nextDouble() * 2d, entity.getZ() + entity.getRandom().nextDouble() - 0.5d, 0d, 0d, 0d);
			}
		}
	}

	/**
	 * The player of the client, empty on a server without client.
	 */
	public static Optional<Player> getClientPlayer() {
		return Optional.ofNullable(Minecraft.getInstance().player);
	}

	public static void openRitualFlute() {
		Minecraft.getInstance().setScreen(new ScreenRitualFlute());
	}

	public static Optional<Level> getClientWorld() {
		return Optional.ofNullable(Minecraft.getInstance().level);
	}

	/**
	 * Casting particles around the entity until stopWhen holds; drawing is the client's.
	 */
	public static void produceParticleCasting(double scale, int color, LivingEntity entity, Predicate<LivingEntity> stopWhen) {
		// ParticleCasting needs a ClientLevel, so a server level draws nothing.
		if (entity.level() instanceof ClientLevel level) {
			Minecraft.getInstance().particleEngine.add(new ParticleCasting(level, entity, new DustParticleOptions(color, (float) scale), stopWhen));
		}
	}


	/**
	 * Coloured grave smoke, drawn on the client only.
	 */
	public static void produceGraveSmoke(Level level, int count, double x, double y, double z, int color) {
		if (level instanceof ClientLevel clientLevel) {
			for (int i = 0; i < count; i++) {
				// Spread is Gaussian with a 0.2-block deviation on x and z; every particle keeps
				// the same y.
				final SmokeParticle smoke = new SmokeParticle(clientLevel, x + level.getRandom().nextGaussian() * 0.2D, y, z + level.getRandom().nextGaussian() * 0.2D);
				// The colour is packed as 0xRRGGBB. For example, 0xFF8000 gives red 1.0, green
				// about 0.502 and blue 0.0.
				smoke.setColor((color >> 16 & 0xFF) / 255F, (color >> 8 & 0xFF) / 255F, (color & 0xFF) / 255F);
				Minecraft.getInstance().particleEngine.add(smoke);
			}
		}
	}


	/**
	 * The particles of a prayer or a spell around the entity, until stopWhen (tested on the entity) holds.
	 */
	@SuppressWarnings("unchecked")
	public static void produceParticleCasting(CastingType castingType, LivingEntity entity, Predicate<?> stopWhen) {
		if (entity.level() instanceof ClientLevel level) {
			// The cast is unchecked, so stopWhen must accept a LivingEntity. PRAY draws enchant
			// particles; every other type draws witch particles.
			Minecraft.getInstance().particleEngine.add(new ParticleCasting(level, entity, castingType == CastingType.PRAY ? ParticleTypes.ENCHANT : ParticleTypes.WITCH, (Predicate<LivingEntity>) stopWhen));
		}
	}


	public static void produceSmokeColumn(Vec3 pos) {
		// Nothing is drawn while no client level is loaded.
		getClientWorld().ifPresent(level -> Minecraft.getInstance().particleEngine.createParticle(ModParticleTypes.smoke_column, pos.x, pos.y, pos.z, 0d, 0d, 0d));
	}


	/**
	 * The client's toast of a combination: shown to the client's player.
	 */
	public static void addToast(ItemStack added, ItemStack result, Component message) {
		// With true as the second argument, the message shows above the hotbar instead of in chat.
		getClientPlayer().ifPresent(player -> player.displayClientMessage(message, true));
	}


	/**
	 * The ring of a prayer around the entity (prayType is the ring's id), until stopWhen holds.
	 */
	public static void producePray(LivingEntity entity, int prayType, Predicate<LivingEntity> stopWhen) {
		if (entity.level() instanceof ClientLevel level) {
			Minecraft.getInstance().particleEngine.add(new ParticleRounding(level, entity, ParticleRounding.Type.byId(prayType), stopWhen));
		}
	}
}
