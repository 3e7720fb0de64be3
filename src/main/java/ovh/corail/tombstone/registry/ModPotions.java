package ovh.corail.tombstone.registry;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.Potion;

import ovh.corail.tombstone.helper.Helper;

/**
 * Holds the mod's potions, each carrying the effect of the same name for 3 minutes, as the host's
 * plain potions do; registered after the effects.
 */
public final class ModPotions {
	public static Holder<Potion> restoration = Helper.unsafeNullCast();
	public static Holder<Potion> earthly_garden = Helper.unsafeNullCast();
	public static Holder<Potion> discretion = Helper.unsafeNullCast();

	private ModPotions() {
	}

	/**
	 * Writes straight into BuiltInRegistries.POTION, so call it only once and while that registry
	 * still accepts entries.
	 */
	public static void onRegister() {
		restoration = register("restoration", ModEffects.restoration);
		earthly_garden = register("earthly_garden", ModEffects.earthly_garden);
		discretion = register("discretion", ModEffects.discretion);
	}

	private static Holder<Potion> register(String name, Holder<MobEffect> effect) {
		// 3600 ticks is 3 minutes at 20 ticks a second. The effect holder must already be
		// registered, so ModEffects.onRegister runs first. Each potion's name equals its id.
		return Registry.registerForHolder(BuiltInRegistries.POTION, Identifier.fromNamespaceAndPath("tombstone", name), new Potion(name, new MobEffectInstance(effect, 3600)));
	}
}
