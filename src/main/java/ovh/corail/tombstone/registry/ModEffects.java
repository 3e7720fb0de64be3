/*
 * Registers the mod's mob effects straight into the built-in effect registry and keeps a holder
 * for each in a static field. Six effects have classes of their own; the other sixteen are
 * SimpleEffect instances built from a category and an int. Nothing here fires on an event, so the
 * caller decides when registration happens.
 */
package ovh.corail.tombstone.registry;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

import ovh.corail.tombstone.effect.AquaticLifeEffect;
import ovh.corail.tombstone.effect.BoneShieldEffect;
import ovh.corail.tombstone.effect.ExorcismEffect;
import ovh.corail.tombstone.effect.FeatherFallEffect;
import ovh.corail.tombstone.effect.PrayerEffect;
import ovh.corail.tombstone.effect.ReachEffect;
import ovh.corail.tombstone.effect.SimpleEffect;
import ovh.corail.tombstone.helper.Helper;

/**
 * Holds the mod's effects, each field named by its effect id and assigned when the effect registry event fires.
 * The effects without a class of their own are markers that other code looks for.
 */
public final class ModEffects {
	/**
	 * Only onRegister assigns these fields, so reading one before it has run gives the initial
	 * value and not a registered effect.
	 */
	public static Holder<MobEffect> prayer = Helper.unsafeNullCast();
	public static Holder<MobEffect> exorcism = Helper.unsafeNullCast();
	public static Holder<MobEffect> bone_shield = Helper.unsafeNullCast();
	public static Holder<MobEffect> aquatic_life = Helper.unsafeNullCast();
	public static Holder<MobEffect> feather_fall = Helper.unsafeNullCast();
	public static Holder<MobEffect> reach = Helper.unsafeNullCast();
	public static Holder<MobEffect> frostbite = Helper.unsafeNullCast();
	public static Holder<MobEffect> incurable = Helper.unsafeNullCast();
	public static Holder<MobEffect> ghostly_shape = Helper.unsafeNullCast();
	public static Holder<MobEffect> earthly_garden = Helper.unsafeNullCast();
	public static Holder<MobEffect> remanence = Helper.unsafeNullCast();
	public static Holder<MobEffect> diversion = Helper.unsafeNullCast();
	public static Holder<MobEffect> discretion = Helper.unsafeNullCast();
	public static Holder<MobEffect> silent_bond = Helper.unsafeNullCast();
	public static Holder<MobEffect> restoration = Helper.unsafeNullCast();
	public static Holder<MobEffect> preservation = Helper.unsafeNullCast();
	public static Holder<MobEffect> true_sight = Helper.unsafeNullCast();
	public static Holder<MobEffect> unstable_intangibility = Helper.unsafeNullCast();
	public static Holder<MobEffect> purification = Helper.unsafeNullCast();
	public static Holder<MobEffect> lightning_resistance = Helper.unsafeNullCast();
	public static Holder<MobEffect> frost_resistance = Helper.unsafeNullCast();
	public static Holder<MobEffect> mercy = Helper.unsafeNullCast();

	private ModEffects() {
	}

	/**
	 * It takes no event and writes to the registry directly, so it must be called once, at a time
	 * when the effect registry is open to new entries.
	 */
	public static void onRegister() {
		prayer = register("prayer", new PrayerEffect());
		exorcism = register("exorcism", new ExorcismEffect());
		bone_shield = register("bone_shield", new BoneShieldEffect());
		aquatic_life = register("aquatic_life", new AquaticLifeEffect());
		feather_fall = register("feather_fall", new FeatherFallEffect());
		reach = register("reach", new ReachEffect());
		// From here on, the effects carry no behaviour of their own; they differ only in their id,
		// their HARMFUL or BENEFICIAL category and the int given to SimpleEffect.
		frostbite = register("frostbite", new SimpleEffect(MobEffectCategory.HARMFUL, 0xFF8FD3FE));
		incurable = register("incurable", new SimpleEffect(MobEffectCategory.HARMFUL, 0xFF8B0000));
		ghostly_shape = register("ghostly_shape", new SimpleEffect(MobEffectCategory.BENEFICIAL, 0xFFE0E0E0));
		earthly_garden = register("earthly_garden", new SimpleEffect(MobEffectCategory.BENEFICIAL, 0xFF3E8B2E));
		remanence = register("remanence", new SimpleEffect(MobEffectCategory.BENEFICIAL, 0xFF6A4C93));
		diversion = register("diversion", new SimpleEffect(MobEffectCategory.BENEFICIAL, 0xFFB0B0B0));
		discretion = register("discretion", new SimpleEffect(MobEffectCategory.BENEFICIAL, 0xFF303040));
		silent_bond = register("silent_bond", new SimpleEffect(MobEffectCategory.BENEFICIAL, 0xFF5A6B50));
		// Registration follows this order, not the field order, so true_sight enters the registry
		// before restoration and preservation.
		true_sight = register("true_sight", new SimpleEffect(MobEffectCategory.BENEFICIAL, 0xFFF5E6A8));
		restoration = register("restoration", new SimpleEffect(MobEffectCategory.BENEFICIAL, 0xFFF4E285));
		preservation = register("preservation", new SimpleEffect(MobEffectCategory.BENEFICIAL, 0xFFC7A86B));
		unstable_intangibility = register("unstable_intangibility", new SimpleEffect(MobEffectCategory.BENEFICIAL, 0xFF9C8AC0));
		purification = register("purification", new SimpleEffect(MobEffectCategory.BENEFICIAL, 0xFFF0F8FF));
		lightning_resistance = register("lightning_resistance", new SimpleEffect(MobEffectCategory.BENEFICIAL, 0xFFFFE45C));
		frost_resistance = register("frost_resistance", new SimpleEffect(MobEffectCategory.BENEFICIAL, 0xFF7FB8E0));
		mercy = register("mercy", new SimpleEffect(MobEffectCategory.BENEFICIAL, 0xFFE8A0B0));
	}

	private static Holder<MobEffect> register(String name, MobEffect effect) {
		// registerForHolder returns the holder of the new entry, which the caller stores in its
		// field.
		return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, Identifier.fromNamespaceAndPath("tombstone", name), effect);
	}
}
