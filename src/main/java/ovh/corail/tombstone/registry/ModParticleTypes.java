package ovh.corail.tombstone.registry;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraftforge.registries.RegisterEvent;

/**
 * The mod's particle types; the client gives each its provider (ClientEventHandler).
 */
public final class ModParticleTypes {
	// an invisible emitter of grave smoke for 200 ticks
	public static final SimpleParticleType smoke_cloud = new SimpleParticleType(false);
	// a column of rotating smokes
	public static final SimpleParticleType smoke_column = new SimpleParticleType(false);

	private ModParticleTypes() {
	}

	/**
	 * The registered instances are the static fields themselves, so code spawning these particles
	 * uses the fields directly. The false passed at construction leaves both subject to the
	 * client's particle limit.
	 */
	public static void onRegister(RegisterEvent event) {
		event.register(Registries.PARTICLE_TYPE, Identifier.fromNamespaceAndPath("tombstone", "smoke_cloud"), () -> smoke_cloud);
		event.register(Registries.PARTICLE_TYPE, Identifier.fromNamespaceAndPath("tombstone", "smoke_column"), () -> smoke_column);
	}
}
