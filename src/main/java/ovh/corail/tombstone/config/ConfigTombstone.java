/*
 * Builds the server and client config specs from nested groups. Each group pushes its section
 * name, defines its entries with defaults and ranges, then pops, so every key lives under that
 * section. Static initialisers run in textual order, so every server group is created before
 * SERVER_SPEC is built from the same builder. An entry defined after build would not be part of
 * the spec. The client spec is built the same way from its own builder. updateMagicScrollTab
 * writes into SharedConfigTombstone rather than into these specs.
 */
package ovh.corail.tombstone.config;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.BooleanValue;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;
import net.minecraftforge.common.ForgeConfigSpec.EnumValue;
import net.minecraftforge.common.ForgeConfigSpec.IntValue;

/**
 * Server config (tombstone-server.toml, read from the global config folder) and client config.
 */
public final class ConfigTombstone {
	/**
	 * Shared by every server group constructor; the order of the fields below is the order of the
	 * sections.
	 */
	private static final ForgeConfigSpec.Builder SERVER = new ForgeConfigSpec.Builder();
	public static final General general = new General(SERVER);
	public static final PlayerDeath player_death = new PlayerDeath(SERVER);
	public static final Alignment alignment = new Alignment(SERVER);
	public static final DecorativeGrave decorative_grave = new DecorativeGrave(SERVER);
	public static final Enchantments enchantments = new Enchantments(SERVER);
	public static final MagicItem magic_item = new MagicItem(SERVER);
	public static final Compatibility compatibility = new Compatibility(SERVER);
	/**
	 * Must stay after the last server group, because build captures only what the builder holds at
	 * that point.
	 */
	public static final ForgeConfigSpec SERVER_SPEC = SERVER.build();

	private static final ForgeConfigSpec.Builder CLIENT = new ForgeConfigSpec.Builder();
	public static final Client client = new Client(CLIENT);
	public static final ForgeConfigSpec CLIENT_SPEC = CLIENT.build();

	private ConfigTombstone() {
	}

	/**
	 * The server sends its max magic scroll amplifier; the client stores it where ItemMagicScroll reads it.
	 */
	public static void updateMagicScrollTab(short amplifier) {
		// The short is widened to int, the type the stored value uses.
		SharedConfigTombstone.magic_item.levelMaxMagicScrolls.set((int) amplifier);
	}

	public static class General {
		public final IntValue cooldownTeleportDeath;
		public final ConfigValue<List<? extends String>> unhandledBeneficialEffects;

		General(ForgeConfigSpec.Builder builder) {
			builder.push("general");
			// The upper bound of 10080 minutes is one week; the default of 120 is two hours.
			cooldownTeleportDeath = builder.comment("Cooldown in minutes of /tbteleport death, -1 disables it").defineInRange("cooldownTeleportDeath", 120, -1, 10080);
			// Each element must be a String to pass validation; the default is an empty list.
			unhandledBeneficialEffects = builder.comment("Beneficial effects magic scrolls never get (\"modid:effect\" or \"modid:*\")").defineList("unhandledBeneficialEffects", List.of(), o -> o instanceof String);
			builder.pop();
		}
	}

	public static class PlayerDeath {
		public final BooleanValue handlePlayerDeath;
		public final IntValue chanceLossOnDeath;
		public final IntValue percentLossOnDeath;
		public final BooleanValue lossOnDeathOnlyForAbandonedGrave;
		public final BooleanValue lossOnDeathOnlyForStackableItems;

		PlayerDeath(ForgeConfigSpec.Builder builder) {
			builder.push("player_death");
			handlePlayerDeath = builder.comment("Stores the inventory of a dead player in a grave").define("handlePlayerDeath", true);
			// Both are percents from 0 to 100; with the default chance of 0, the 50 percent loss
			// amount has nothing to apply to.
			chanceLossOnDeath = builder.comment("Chance in percent to lose items when recovering a grave").defineInRange("chanceLossOnDeath", 0, 0, 100);
			percentLossOnDeath = builder.comment("Percent of the items lost when a loss happens").defineInRange("percentLossOnDeath", 50, 0, 100);
			// Both flags default to false.
			lossOnDeathOnlyForAbandonedGrave = builder.define("lossOnDeathOnlyForAbandonedGrave", false);
			lossOnDeathOnlyForStackableItems = builder.define("lossOnDeathOnlyForStackableItems", false);
			builder.pop();
		}
	}

	public static class Alignment {
		public final IntValue pointsFreeSoulReceptacle;
		public final IntValue pointsEarthlyGarden;

		Alignment(ForgeConfigSpec.Builder builder) {
			builder.push("alignment");
			// Defaults of 20 and 2 points, each capped at 500.
			pointsFreeSoulReceptacle = builder.defineInRange("pointsFreeSoulReceptacle", 20, 0, 500);
			pointsEarthlyGarden = builder.defineInRange("pointsEarthlyGarden", 2, 0, 500);
			builder.pop();
		}
	}

	public static class DecorativeGrave {
		public final BooleanValue canReplaceMemorialPlaque;
		public final IntValue distanceBetweenGraveGuardian;
		public final IntValue restockTimeGraveGuardian;

		DecorativeGrave(ForgeConfigSpec.Builder builder) {
			builder.push("decorative_grave");
			canReplaceMemorialPlaque = builder.define("canReplaceMemorialPlaque", true);
			// From 0 to 256 blocks, default 32.
			distanceBetweenGraveGuardian = builder.comment("Horizontal distance in blocks between two grave guardians").defineInRange("distanceBetweenGraveGuardian", 32, 0, 256);
			// From 1 minute up to 10080, one week; default one hour.
			restockTimeGraveGuardian = builder.comment("Minutes between two restocks of a grave guardian").defineInRange("restockTimeGraveGuardian", 60, 1, 10080);
			builder.pop();
		}
	}

	public static class Enchantments {
		public final IntValue maxCooldownSpectralBite;
		public final IntValue minCooldownSpectralBite;
		public final IntValue maxCooldownCurseOfBones;
		public final IntValue minCooldownCurseOfBones;
		public final IntValue cooldownBlessing;
		public final IntValue maxCooldownSpectralConjurer;
		public final IntValue minCooldownSpectralConjurer;
		public final IntValue maxDurationSpectralConjurer;
		public final IntValue durationPlagueBringer;
		public final BooleanValue nerfPlagueBringer;
		public final IntValue maxDurationMagicSiphon;
		public final EnumValue<MagicSiphonOnPlayerRule> magicSiphonOnPlayerRule;

		Enchantments(ForgeConfigSpec.Builder builder) {
			builder.push("enchantments");
			// Every cooldown and duration below takes 1 to 3600 seconds, except
			// maxDurationMagicSiphon, which takes 1 to 60 minutes.
			maxCooldownSpectralBite = builder.comment("Cooldowns and durations in seconds; a cooldown shrinks from max to min as the level rises").defineInRange("maxCooldownSpectralBite", 60, 1, 3600);
			minCooldownSpectralBite = builder.defineInRange("minCooldownSpectralBite", 20, 1, 3600);
			maxCooldownCurseOfBones = builder.defineInRange("maxCooldownCurseOfBones", 120, 1, 3600);
			minCooldownCurseOfBones = builder.defineInRange("minCooldownCurseOfBones", 40, 1, 3600);
			cooldownBlessing = builder.defineInRange("cooldownBlessing", 60, 1, 3600);
			maxCooldownSpectralConjurer = builder.defineInRange("maxCooldownSpectralConjurer", 300, 1, 3600);
			minCooldownSpectralConjurer = builder.defineInRange("minCooldownSpectralConjurer", 120, 1, 3600);
			maxDurationSpectralConjurer = builder.defineInRange("maxDurationSpectralConjurer", 60, 1, 3600);
			durationPlagueBringer = builder.defineInRange("durationPlagueBringer", 10, 1, 3600);
			nerfPlagueBringer = builder.comment("The attacker may get the effect too").define("nerfPlagueBringer", true);
			maxDurationMagicSiphon = builder.comment("Max stolen duration in minutes").defineInRange("maxDurationMagicSiphon", 5, 1, 60);
			// Saved as the constant's name; a name that matches no constant fails validation and
			// is corrected to the default, NERFED.
			magicSiphonOnPlayerRule = builder.defineEnum("magicSiphonOnPlayerRule", MagicSiphonOnPlayerRule.NERFED);
			builder.pop();
		}

		// NERFED steals a tenth of the duration from players
		public enum MagicSiphonOnPlayerRule { ALLOW, NERFED, DISALLOW }
	}

	public static class MagicItem {
		public final BooleanValue canDisenchantEnchantedBook;

		MagicItem(ForgeConfigSpec.Builder builder) {
			builder.push("magic_item");
			canDisenchantEnchantedBook = builder.define("canDisenchantEnchantedBook", true);
			builder.pop();
		}
	}

	public static class Compatibility {
		public final BooleanValue keepCosmeticArmor;

		Compatibility(ForgeConfigSpec.Builder builder) {
			builder.push("compatibility");
			keepCosmeticArmor = builder.define("keepCosmeticArmor", true);
			builder.pop();
		}
	}

	public static class Client {
		public final EnumValue<MarkerType> markerType;
		public final IntValue fogColor;
		public final EnumValue<GraveSkinRule> graveSkinRule;
		public final IntValue textColorRIP;
		public final IntValue textColorOwner;
		public final IntValue textColorDeathDate;
		public final BooleanValue dateInMCTime;

		Client(ForgeConfigSpec.Builder builder) {
			builder.push("client");
			markerType = builder.defineEnum("markerType", MarkerType.BOX);
			// The range 0 to 0xFFFFFF keeps every colour value within 24 bits.
			fogColor = builder.comment("Colors are 24-bit RGB").defineInRange("fogColor", 0xE0E0E0, 0, 0xFFFFFF);
			graveSkinRule = builder.defineEnum("graveSkinRule", GraveSkinRule.DEFAULT);
			textColorRIP = builder.defineInRange("textColorRIP", 0x202020, 0, 0xFFFFFF);
			textColorOwner = builder.defineInRange("textColorOwner", 0x202020, 0, 0xFFFFFF);
			textColorDeathDate = builder.defineInRange("textColorDeathDate", 0x202020, 0, 0xFFFFFF);
			dateInMCTime = builder.comment("Shows the death date as a Minecraft day").define("dateInMCTime", false);
			builder.pop();
		}

		/**
		 * The constant names are the values the client file accepts.
		 */
		public enum MarkerType { SPARK, NOTE, BOX }

		/**
		 * DEFAULT plus one FORCE_ value per skin that can be forced.
		 */
		public enum GraveSkinRule { DEFAULT, FORCE_NORMAL, FORCE_HALLOWEEN, FORCE_CHRISTMAS, FORCE_SPRING_BLOOM }
	}
}
