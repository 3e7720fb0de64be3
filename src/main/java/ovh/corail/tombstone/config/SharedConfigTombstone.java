/*
 * Builds the common config spec from one builder that four section classes fill in the order of
 * their static fields. Each section pushes its own path, defines its values and pops back to the
 * root. COMMON_SPEC is built last from everything defined so far. Other code reads values through
 * the public section fields, such as magic_item.levelMaxMagicScrolls.get().
 */
package ovh.corail.tombstone.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.BooleanValue;
import net.minecraftforge.common.ForgeConfigSpec.IntValue;

/**
 * Common config (tombstone-common.toml), read on both sides.
 */
public final class SharedConfigTombstone {
	/**
	 * Must be the first static field: static initializers run in textual order, and every section
	 * constructor below uses this builder.
	 */
	private static final ForgeConfigSpec.Builder COMMON = new ForgeConfigSpec.Builder();
	public static final PlayerDeath player_death = new PlayerDeath(COMMON);
	public static final AllowedMagicItems allowed_magic_items = new AllowedMagicItems(COMMON);
	public static final Enchantments enchantments = new Enchantments(COMMON);
	public static final MagicItem magic_item = new MagicItem(COMMON);
	/**
	 * Must stay after the section fields, because build() only covers the values defined before it
	 * is called; a section created after this line would not be in the spec.
	 */
	public static final ForgeConfigSpec COMMON_SPEC = COMMON.build();

	private SharedConfigTombstone() {
	}

	/**
	 * Section player_death; its constructor pops what it pushed, so the next section starts again
	 * at the root.
	 */
	public static class PlayerDeath {
		public final IntValue decayTime;

		PlayerDeath(ForgeConfigSpec.Builder builder) {
			builder.push("player_death");
			// Range -1 to 525600, the number of minutes in 365 days (365 × 24 × 60); -1 is both
			// the default and the value for no limit.
			decayTime = builder.comment("Minutes a grave stays locked to its owner, -1 for ever").defineInRange("decayTime", -1, -1, 525600);
			builder.pop();
		}
	}

	public static class AllowedMagicItems {
		public final BooleanValue allowBookOfDisenchantment;
		public final BooleanValue allowDustOfVanishing;
		public final BooleanValue allowGuardianStone;
		public final BooleanValue allowMagicScroll;
		public final BooleanValue allowMerchantStone;
		public final BooleanValue allowSmokeBall;

		AllowedMagicItems(ForgeConfigSpec.Builder builder) {
			// All six switches default to true, so every listed item is allowed until the file
			// sets it to false.
			builder.push("allowed_magic_items");
			allowBookOfDisenchantment = builder.define("allowBookOfDisenchantment", true);
			allowDustOfVanishing = builder.define("allowDustOfVanishing", true);
			allowGuardianStone = builder.define("allowGuardianStone", true);
			allowMagicScroll = builder.define("allowMagicScroll", true);
			allowMerchantStone = builder.define("allowMerchantStone", true);
			allowSmokeBall = builder.define("allowSmokeBall", true);
			builder.pop();
		}
	}

	public static class Enchantments {
		public final BooleanValue soulboundEnchantingTable;
		public final BooleanValue magicSiphonEnchantingTable;
		public final BooleanValue plagueBringerEnchantingTable;
		public final BooleanValue curseOfBonesEnchantingTable;
		public final BooleanValue blessingEnchantingTable;
		public final BooleanValue frostbiteEnchantingTable;
		public final BooleanValue spectralBiteEnchantingTable;
		public final BooleanValue spectralConjurerEnchantingTable;
		public final BooleanValue incurableWoundsEnchantingTable;
		public final BooleanValue decrepitudeEnchantingTable;
		public final BooleanValue sanctifiedEnchantingTable;
		public final BooleanValue ruthlessStrikeEnchantingTable;

		Enchantments(ForgeConfigSpec.Builder builder) {
			builder.push("enchantments");
			// The comment is attached only to this first key; the other eleven keys of the section
			// are written without one.
			soulboundEnchantingTable = builder.comment("false keeps the enchantment off the enchanting table").define("soulboundEnchantingTable", true);
			magicSiphonEnchantingTable = builder.define("magicSiphonEnchantingTable", true);
			plagueBringerEnchantingTable = builder.define("plagueBringerEnchantingTable", true);
			curseOfBonesEnchantingTable = builder.define("curseOfBonesEnchantingTable", true);
			blessingEnchantingTable = builder.define("blessingEnchantingTable", true);
			frostbiteEnchantingTable = builder.define("frostbiteEnchantingTable", true);
			spectralBiteEnchantingTable = builder.define("spectralBiteEnchantingTable", true);
			spectralConjurerEnchantingTable = builder.define("spectralConjurerEnchantingTable", true);
			incurableWoundsEnchantingTable = builder.define("incurableWoundsEnchantingTable", true);
			decrepitudeEnchantingTable = builder.define("decrepitudeEnchantingTable", true);
			sanctifiedEnchantingTable = builder.define("sanctifiedEnchantingTable", true);
			ruthlessStrikeEnchantingTable = builder.define("ruthlessStrikeEnchantingTable", true);
			builder.pop();
		}
	}

	public static class MagicItem {
		public final IntValue levelMaxMagicScrolls;
		public final IntValue scrollDuration;

		MagicItem(ForgeConfigSpec.Builder builder) {
			builder.push("magic_item");
			// Amplifier 0 to 255, where the default 4 is level V; the login handler sends this
			// value to the client as a short.
			levelMaxMagicScrolls = builder.comment("Highest effect amplifier of a magic scroll (0 is level I)").defineInRange("levelMaxMagicScrolls", 4, 0, 255);
			// 20 to 72000 ticks, which at 20 ticks per second is 1 second to 1 hour; the default
			// 2400 is 2 minutes.
			scrollDuration = builder.comment("Effect duration of a magic scroll in ticks").defineInRange("scrollDuration", 2400, 20, 72000);
			builder.pop();
		}
	}
}
