package ovh.corail.tombstone.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegisterEvent;

/**
 * The mod's enchantments. They are data (the data pack's enchantment files), so only their keys
 * live here; their levels sit on the stacks' enchantment component.
 */
public final class ModEnchantments {
	/**
	 * These are only keys. Whether an enchantment exists depends on the data a level has loaded,
	 * so resolve them through that level's registries. frostbite here and ModEffects.frostbite
	 * share a name but live in different registries.
	 */
	public static final ResourceKey<Enchantment> soulbound = create("soulbound");
	public static final ResourceKey<Enchantment> magic_siphon = create("magic_siphon");
	public static final ResourceKey<Enchantment> plague_bringer = create("plague_bringer");
	public static final ResourceKey<Enchantment> curse_of_bones = create("curse_of_bones");
	public static final ResourceKey<Enchantment> blessing = create("blessing");
	public static final ResourceKey<Enchantment> frostbite = create("frostbite");
	public static final ResourceKey<Enchantment> spectral_bite = create("spectral_bite");
	public static final ResourceKey<Enchantment> spectral_conjurer = create("spectral_conjurer");
	public static final ResourceKey<Enchantment> incurable_wounds = create("incurable_wounds");
	public static final ResourceKey<Enchantment> decrepitude = create("decrepitude");
	public static final ResourceKey<Enchantment> sanctified = create("sanctified");
	public static final ResourceKey<Enchantment> ruthless_strike = create("ruthless_strike");

	private ModEnchantments() {
	}

	private static ResourceKey<Enchantment> create(String name) {
		return ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("tombstone", name));
	}

	/**
	 * The max level the level's data gives the enchantment; 1 when the data lacks it (then no stack
	 * carries it either).
	 */
	public static int getMaxLevel(ResourceKey<Enchantment> enchantment, Level level) {
		// lookupOrThrow fails if the level has no enchantment registry, while a missing entry
		// falls back to 1. If the data gives a max level of 3, this returns 3.
		return level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(enchantment).map(holder -> holder.value().getMaxLevel()).orElse(1);
	}

	/**
	 * No entity-effect type of the mod's own: the enchantments act through EnchantmentProcHelper
	 * (reached by EnchantmentHelperMixin) and ItemStackExtensionMixin.
	 */
	public static void onRegisterEnchantmentEntityEffect(RegisterEvent event) {
	}
}
