/*
 * Declares the mod's custom statistic ids and registers them all in one pass. Each constant is
 * created through create, which also appends it to a private list, so declaring a new constant
 * here is enough for it to be registered. onRegisterStats then walks that list in declaration
 * order.
 */
package ovh.corail.tombstone.registry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.stats.Stats;
import net.minecraftforge.registries.RegisterEvent;

/**
 * The custom stats of the mod, each registered under its lowercase name.
 */
public final class ModStats {
	/**
	 * Must stay above the constants: static initializers run top to bottom, and otherwise create
	 * would add to a list not yet built and throw a NullPointerException when the class loads.
	 */
	private static final List<Identifier> STATS = new ArrayList<>();
	public static final Identifier TELEPORT_TO_GRAVE = create("teleport_to_grave");
	public static final Identifier UNDEAD_KILLED = create("undead_killed");
	public static final Identifier VILLAGER_KILLED = create("villager_killed");
	public static final Identifier RAIDER_KILLED = create("raider_killed");
	public static final Identifier EXORCISM = create("exorcism");
	public static final Identifier ZOMBIFY = create("zombify");
	public static final Identifier CREATE_IMBUED_ARROW = create("create_imbued_arrow");
	public static final Identifier PRAYER_OF_EMPATHY = create("prayer_of_empathy");
	public static final Identifier PRAYER_OF_UNDEAD = create("prayer_of_undead");
	public static final Identifier CONSUME_SOUL = create("consume_soul");
	public static final Identifier CAPTURE_SOUL = create("capture_soul");
	public static final Identifier FREE_SOUL = create("free_soul");
	public static final Identifier PRAY_ON_GRAVE = create("pray_on_grave");
	public static final Identifier PRAYER_OF_PROTECTION = create("prayer_of_protection");
	public static final Identifier USE_DISENCHANTMENT = create("use_disenchantment");
	public static final Identifier USE_RECYCLING = create("use_recycling");
	public static final Identifier USE_REPAIRING = create("use_repairing");
	public static final Identifier USE_SCRIBE = create("use_scribe");
	public static final Identifier USE_MAGIC_IMPREGNATION = create("use_magic_impregnation");
	public static final Identifier USE_SOULBOUND = create("use_soulbound");
	public static final Identifier USE_OBLIVION = create("use_oblivion");
	public static final Identifier USE_VANISHING = create("use_vanishing");
	public static final Identifier REVIVE_FAMILIAR = create("revive_familiar");
	public static final Identifier TOMB_RAIDING = create("tomb_raiding");
	public static final Identifier SNEAK_GRAVE = create("sneak_grave");
	public static final Identifier CREATE_ANCIENT_ITEM = create("create_ancient_item");
	public static final Identifier KILL_UNDEAD_BOSS = create("kill_undead_boss");
	public static final Identifier STEAL_EFFECT = create("steal_effect");
	public static final Identifier TRADE_GRAVE_GUARDIAN = create("trade_grave_guardian");
	public static final Identifier TRADED_LOLLIPOP = create("traded_lollipop");
	public static final Identifier CAST_ON_ALLY = create("cast_on_ally");
	public static final Identifier SPRING_BLOOM_PLANTED_SEED = create("spring_bloom_planted_seed");
	public static final Identifier EATEN_LOLLIPOP = create("eaten_lollipop");
	public static final Identifier HEALED_CORAL = create("healed_coral");

	private ModStats() {
	}

	/**
	 * Gives the id tombstone:<name> and records it; a name used twice would be recorded twice.
	 */
	private static Identifier create(String name) {
		final Identifier id = Identifier.fromNamespaceAndPath("tombstone", name);
		STATS.add(id);
		return id;
	}

	/**
	 * For each recorded id, the custom stat registry stores the id itself as its value.
	 */
	public static void onRegisterStats(RegisterEvent event) {
		STATS.forEach(id -> {
			event.register(Registries.CUSTOM_STAT, id, () -> id);
			// Creates the matching Stat with the default formatter, as the host does for its own
			// custom stats, so the stat object is made at registration rather than on first use.
			Stats.CUSTOM.get(id);
		});
	}
}
