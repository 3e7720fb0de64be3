package ovh.corail.tombstone.registry;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.alchemy.Potion;

import ovh.corail.tombstone.helper.Helper;

/**
 * The mod's potions, each field named by its potion id and assigned when the potion registry event fires.
 */
public final class ModPotions {
	public static Holder<Potion> earthly_garden = Helper.unsafeNullCast();
	public static Holder<Potion> discretion = Helper.unsafeNullCast();
	public static Holder<Potion> restoration = Helper.unsafeNullCast();

	private ModPotions() {
	}

	public static void onRegister() {
		earthly_garden = register("earthly_garden");
		discretion = register("discretion");
		restoration = register("restoration");
	}

	private static Holder<Potion> register(String name) {
		return Registry.registerForHolder(BuiltInRegistries.POTION, Identifier.fromNamespaceAndPath("tombstone", name), new Potion(name));
	}
}
