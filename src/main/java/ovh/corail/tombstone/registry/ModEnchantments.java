package ovh.corail.tombstone.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * The keys of the mod's enchantments, which the data packs define.
 */
public final class ModEnchantments {
	public static final ResourceKey<Enchantment> frostbite = ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("tombstone", "frostbite"));

	private ModEnchantments() {
	}
}
