package ovh.corail.tombstone.registry;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

import ovh.corail.tombstone.helper.Helper;

/**
 * The mod's effects, each field named by its effect id and assigned when the effect registry event fires.
 */
public final class ModEffects {
	public static Holder<MobEffect> frostbite = Helper.unsafeNullCast();

	private ModEffects() {
	}

	public static void onRegister() {
		frostbite = Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, Identifier.fromNamespaceAndPath("tombstone", "frostbite"), new MobEffect(MobEffectCategory.HARMFUL, 0x9FD4FF));
	}
}
