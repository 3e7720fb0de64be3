package ovh.corail.tombstone.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;

/**
 * The mod's damage types: data, so only their keys live here.
 */
public final class ModDamages {
	/**
	 * Only the key lives here; the damage type itself is loaded from data under
	 * tombstone:beyond_the_grave.
	 */
	public static final ResourceKey<DamageType> BEYOND_THE_GRAVE = ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath("tombstone", "beyond_the_grave"));

	private ModDamages() {
	}
}
