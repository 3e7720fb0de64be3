package ovh.corail.tombstone.perk;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * The mod's own registry of perks, created on class load so that its register event fires with the others.
 */
public final class PerkRegistry {
	public static final ResourceKey<Registry<Perk>> PERK_RESOURCE_KEY = ResourceKey.createRegistryKey(Identifier.fromNamespaceAndPath("tombstone", "perks"));
	/**
	 * Created when this class loads. Its key is tombstone:perks.
	 */
	public static final Registry<Perk> PERK_REGISTRY = BuiltInRegistries.create(PERK_RESOURCE_KEY);

	private PerkRegistry() {
	}
}
