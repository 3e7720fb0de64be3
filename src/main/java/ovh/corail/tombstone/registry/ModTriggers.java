/*
 * Creates and registers the mod's advancement triggers in the trigger-type registry under the
 * "tombstone" namespace. Each trigger is kept in a public static field so game code can fire it
 * directly. The fields hold whatever Helper.unsafeNullCast returns until onRegisterTriggers runs;
 * that method builds each trigger, stores it in its field and hands the registry a supplier for
 * it. Plain StatelessTrigger instances just use the base trigger, a few anonymous subclasses add a
 * date gate, a chat message or a side effect, and each CountableStatTrigger is bound to one
 * ModStats entry. The wololo triggers live in a map keyed by DyeColor, one per WololoColor
 * constant.
 */
package ovh.corail.tombstone.registry;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.stream.Collectors;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.DyeColor;
import net.minecraftforge.registries.RegisterEvent;

import ovh.corail.tombstone.advancement.AbstractCountableTrigger;
import ovh.corail.tombstone.advancement.ChristmasTrigger;
import ovh.corail.tombstone.advancement.CountableStatTrigger;
import ovh.corail.tombstone.advancement.SelectedPerksTrigger;
import ovh.corail.tombstone.advancement.StatelessTrigger;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.TimeHelper;

/**
 * All state lives in static fields that onRegisterTriggers populates. Code that fires a trigger
 * must run after that method, otherwise it reads the value set by Helper.unsafeNullCast.
 */
public final class ModTriggers {
	/**
	 * Lists the dye colours that get a wololo trigger. Each constant yields one registered id
	 * "tombstone:wololo_<dye name>" and one entry in the wololo map, so adding or removing a
	 * constant adds or removes a trigger and its id. Two constants must not share a DyeColor,
	 * because Collectors.toMap in onRegisterTriggers throws IllegalStateException on a duplicate
	 * key.
	 */
	public enum WololoColor {
		BLACK(DyeColor.BLACK), BLUE(DyeColor.BLUE), ORANGE(DyeColor.ORANGE), WHITE(DyeColor.WHITE), GREEN(DyeColor.GREEN);

		/**
		 * Serves both as the map key and as the source of the registry path through
		 * DyeColor.getName; for example, ORANGE gives the path wololo_orange.
		 */
		private final DyeColor dyeColor;

		WololoColor(DyeColor dyeColor) {
			this.dyeColor = dyeColor;
		}

		public DyeColor getDyeColor() {
			return dyeColor;
		}
	}

	/**
	 * Triggers fired with only the player; each is created in onRegisterTriggers and registered
	 * under an id equal to its field name. A reference copied out of one of these fields before
	 * registration keeps the initial value rather than the registered trigger, so read the field
	 * at fire time.
	 */
	public static StatelessTrigger first_knowledge = Helper.unsafeNullCast();
	public static StatelessTrigger mastery_1 = Helper.unsafeNullCast();
	public static StatelessTrigger mastery_2 = Helper.unsafeNullCast();
	public static StatelessTrigger mastery_3 = Helper.unsafeNullCast();
	public static StatelessTrigger engrave_memorial_plaque = Helper.unsafeNullCast();
	public static StatelessTrigger engrave_decorative_grave = Helper.unsafeNullCast();
	public static StatelessTrigger cancel_ghostly_shape_by_colliding_enemy = Helper.unsafeNullCast();
	public static StatelessTrigger cancel_ghostly_shape_by_opening_chest = Helper.unsafeNullCast();
	public static StatelessTrigger cancel_ghostly_shape_by_breaking_block = Helper.unsafeNullCast();
	public static StatelessTrigger first_grave = Helper.unsafeNullCast();
	public static StatelessTrigger choose_grave_type = Helper.unsafeNullCast();
	public static StatelessTrigger use_lost_tablet = Helper.unsafeNullCast();
	public static StatelessTrigger find_lost_tablet_village = Helper.unsafeNullCast();
	public static StatelessTrigger find_lost_tablet_treasure = Helper.unsafeNullCast();
	public static StatelessTrigger find_lost_tablet_exploration = Helper.unsafeNullCast();
	public static StatelessTrigger use_knowledge = Helper.unsafeNullCast();
	public static StatelessTrigger use_magic_tablet = Helper.unsafeNullCast();
	public static StatelessTrigger use_magic_scroll = Helper.unsafeNullCast();
	public static StatelessTrigger knowledge_wasted = Helper.unsafeNullCast();
	public static StatelessTrigger easy_opening = Helper.unsafeNullCast();
	public static StatelessTrigger impregnated_bone_needle = Helper.unsafeNullCast();
	public static StatelessTrigger impregnated_receptacle = Helper.unsafeNullCast();
	public static StatelessTrigger chain_death = Helper.unsafeNullCast();
	public static StatelessTrigger strong_or_careful = Helper.unsafeNullCast();
	public static StatelessTrigger almost_unkillable = Helper.unsafeNullCast();
	public static StatelessTrigger create_ancient_fishing_rod = Helper.unsafeNullCast();
	public static StatelessTrigger combine_in_inventory = Helper.unsafeNullCast();
	public static StatelessTrigger grave_dust_from_undead = Helper.unsafeNullCast();
	public static StatelessTrigger grave_dust_from_cat_morning = Helper.unsafeNullCast();
	public static StatelessTrigger grave_dust_from_breaking_tablet = Helper.unsafeNullCast();
	public static StatelessTrigger talk_grave_guardian = Helper.unsafeNullCast();
	/**
	 * Holds an anonymous subclass that forwards to the base trigger only while TimeHelper reports
	 * the Halloween period.
	 */
	public static StatelessTrigger halloween = Helper.unsafeNullCast();
	public static StatelessTrigger christmas = Helper.unsafeNullCast();
	public static StatelessTrigger spring_bloom = Helper.unsafeNullCast();
	public static StatelessTrigger christmas_gift = Helper.unsafeNullCast();
	public static StatelessTrigger villager_gift = Helper.unsafeNullCast();
	public static StatelessTrigger trade_lollipop_for_essence = Helper.unsafeNullCast();
	public static StatelessTrigger color_smoke_ball = Helper.unsafeNullCast();
	public static StatelessTrigger prayer_of_harmonization = Helper.unsafeNullCast();
	public static StatelessTrigger prayer_of_dissonance = Helper.unsafeNullCast();
	public static StatelessTrigger kneel_thornveil_grave = Helper.unsafeNullCast();
	public static StatelessTrigger trade_flower = Helper.unsafeNullCast();
	public static StatelessTrigger thornveil_spawn = Helper.unsafeNullCast();
	public static StatelessTrigger get_essence_from_thornveil = Helper.unsafeNullCast();
	public static StatelessTrigger prevent_death_voodoo_poppet = Helper.unsafeNullCast();
	public static StatelessTrigger command_undead_servant = Helper.unsafeNullCast();
	/**
	 * Declared with the abstract countable type but assigned a SelectedPerksTrigger, so callers
	 * only see the AbstractCountableTrigger API unless they cast.
	 */
	public static AbstractCountableTrigger selected_perks = Helper.unsafeNullCast();
	/**
	 * Each countable trigger gets one ModStats key at construction. The id path does not always
	 * match the stat name: for example, trade_lollipop uses TRADED_LOLLIPOP and
	 * killed_enough_undead uses UNDEAD_KILLED.
	 */
	public static CountableStatTrigger teleport_to_grave = Helper.unsafeNullCast();
	public static CountableStatTrigger killed_enough_undead = Helper.unsafeNullCast();
	public static CountableStatTrigger killed_enough_villager = Helper.unsafeNullCast();
	public static CountableStatTrigger killed_enough_raider = Helper.unsafeNullCast();
	public static CountableStatTrigger exorcism = Helper.unsafeNullCast();
	public static CountableStatTrigger zombify = Helper.unsafeNullCast();
	public static CountableStatTrigger create_imbued_arrow = Helper.unsafeNullCast();
	public static CountableStatTrigger prayer_of_empathy = Helper.unsafeNullCast();
	public static CountableStatTrigger prayer_of_undead = Helper.unsafeNullCast();
	public static CountableStatTrigger consume_soul = Helper.unsafeNullCast();
	public static CountableStatTrigger capture_soul = Helper.unsafeNullCast();
	public static CountableStatTrigger free_soul = Helper.unsafeNullCast();
	public static CountableStatTrigger pray_on_grave = Helper.unsafeNullCast();
	public static CountableStatTrigger prayer_of_protection = Helper.unsafeNullCast();
	public static CountableStatTrigger use_disenchantment = Helper.unsafeNullCast();
	public static CountableStatTrigger use_recycling = Helper.unsafeNullCast();
	public static CountableStatTrigger use_repairing = Helper.unsafeNullCast();
	public static CountableStatTrigger use_scribe = Helper.unsafeNullCast();
	public static CountableStatTrigger use_magic_impregnation = Helper.unsafeNullCast();
	public static CountableStatTrigger use_soulbound = Helper.unsafeNullCast();
	public static CountableStatTrigger use_oblivion = Helper.unsafeNullCast();
	public static CountableStatTrigger use_vanishing = Helper.unsafeNullCast();
	public static CountableStatTrigger revive_familiar = Helper.unsafeNullCast();
	public static CountableStatTrigger tomb_raiding = Helper.unsafeNullCast();
	public static CountableStatTrigger sneak_grave = Helper.unsafeNullCast();
	public static CountableStatTrigger create_ancient_item = Helper.unsafeNullCast();
	public static CountableStatTrigger kill_undead_boss = Helper.unsafeNullCast();
	public static CountableStatTrigger steal_effect = Helper.unsafeNullCast();
	public static CountableStatTrigger trade_grave_guardian = Helper.unsafeNullCast();
	public static CountableStatTrigger trade_lollipop = Helper.unsafeNullCast();
	public static CountableStatTrigger cast_on_ally = Helper.unsafeNullCast();
	/**
	 * Holds an anonymous subclass that also changes the player's effects when its stat is exactly
	 * 50.
	 */
	public static CountableStatTrigger eat_lollipop = Helper.unsafeNullCast();
	public static CountableStatTrigger spring_bloom_planted_seed = Helper.unsafeNullCast();
	/**
	 * Maps each WololoColor's DyeColor to its own StatelessTrigger. As an EnumMap it iterates in
	 * DyeColor declaration order, and get returns null for any dye colour not listed in
	 * WololoColor.
	 */
	public static EnumMap<DyeColor, StatelessTrigger> wololo = Helper.unsafeNullCast();

	/**
	 * Handler for Forge's RegisterEvent. Each call rebuilds every trigger and reassigns the fields
	 * before the matching register call. RegisterEvent.register only invokes its supplier when the
	 * event is for the named registry, so the triggers are actually registered only on the
	 * trigger-type pass. The suppliers read the static field when invoked, so the registered
	 * object is whatever instance the field holds at that moment; the wololo suppliers instead
	 * capture a local variable.
	 */
	public static void onRegisterTriggers(RegisterEvent event) {
		// The three ghostly-shape triggers share one behaviour: run the base trigger, then send
		// the same cancellation message.
		cancel_ghostly_shape_by_colliding_enemy = new StatelessTrigger() {
			@Override
			public void trigger(ServerPlayer player) {
				super.trigger(player);
				// The message is sent after super.trigger returns and depends on nothing that call
				// does, so it goes out on every call.
				LangKey.MESSAGE_GHOSTLY_SHAPE_CANCELED.sendMessage(player);
			}
		};
		// The id path equals the field name. The supplier returns the field rather than a captured
		// local, so it yields whichever instance the field holds when the registry calls it.
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "cancel_ghostly_shape_by_colliding_enemy"), () -> cancel_ghostly_shape_by_colliding_enemy);
		cancel_ghostly_shape_by_opening_chest = new StatelessTrigger() {
			@Override
			public void trigger(ServerPlayer player) {
				super.trigger(player);
				LangKey.MESSAGE_GHOSTLY_SHAPE_CANCELED.sendMessage(player);
			}
		};
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "cancel_ghostly_shape_by_opening_chest"), () -> cancel_ghostly_shape_by_opening_chest);
		cancel_ghostly_shape_by_breaking_block = new StatelessTrigger() {
			@Override
			public void trigger(ServerPlayer player) {
				super.trigger(player);
				LangKey.MESSAGE_GHOSTLY_SHAPE_CANCELED.sendMessage(player);
			}
		};

		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "cancel_ghostly_shape_by_breaking_block"), () -> cancel_ghostly_shape_by_breaking_block);
		halloween = new StatelessTrigger() {
			@Override public void trigger(ServerPlayer player) {
				// The date is checked when the trigger fires, not at registration, so the trigger
				// stays registered all year. A call outside the window returns without calling
				// super.trigger.
				if (TimeHelper.isDateAroundHalloween()) { super.trigger(player); }
			}
		};
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "halloween"), () -> halloween);
		// ChristmasTrigger is a separate class, unlike the inline Halloween and spring subclasses.
		// Because the field is typed StatelessTrigger, it must extend StatelessTrigger.
		christmas = new ChristmasTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "christmas"), () -> christmas);
		// Uses the same gate pattern as halloween, but with TimeHelper.isDateAroundSpringBloom.
		// The spring_bloom_planted_seed counter registered further down has no date check in this
		// method.
		spring_bloom = new StatelessTrigger() {
			@Override public void trigger(ServerPlayer player) {
				if (TimeHelper.isDateAroundSpringBloom()) { super.trigger(player); }
			}
		};
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "spring_bloom"), () -> spring_bloom);
		// Streams the WololoColor constants into a Map keyed by DyeColor and copies it into an
		// EnumMap. The EnumMap(Map) constructor throws on an empty non-EnumMap source, which
		// cannot happen while WololoColor has constants. Registration runs inside the value mapper
		// as a side effect of collecting, so exactly one trigger is registered per constant.
		wololo = new EnumMap<>(Arrays.stream(WololoColor.values()).collect(Collectors.toMap(WololoColor::getDyeColor, color -> {
			StatelessTrigger trigger = new StatelessTrigger();
			// The supplier captures the local trigger, so it returns the same object that goes
			// into the map. Example: WololoColor.GREEN maps to DyeColor.GREEN, whose name "green"
			// gives the id tombstone:wololo_green.
			event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "wololo_" + color.getDyeColor().getName()), () -> trigger);
			return trigger;
		})));
		// The plain StatelessTrigger fields from here on have no override, so firing one goes
		// straight to the base trigger.
		first_knowledge = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "first_knowledge"), () -> first_knowledge);
		mastery_1 = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "mastery_1"), () -> mastery_1);
		mastery_2 = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "mastery_2"), () -> mastery_2);
		mastery_3 = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "mastery_3"), () -> mastery_3);
		engrave_memorial_plaque = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "engrave_memorial_plaque"), () -> engrave_memorial_plaque);
		engrave_decorative_grave = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "engrave_decorative_grave"), () -> engrave_decorative_grave);
		first_grave = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "first_grave"), () -> first_grave);
		choose_grave_type = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "choose_grave_type"), () -> choose_grave_type);
		use_lost_tablet = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "use_lost_tablet"), () -> use_lost_tablet);
		find_lost_tablet_village = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "find_lost_tablet_village"), () -> find_lost_tablet_village);
		find_lost_tablet_treasure = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "find_lost_tablet_treasure"), () -> find_lost_tablet_treasure);
		find_lost_tablet_exploration = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "find_lost_tablet_exploration"), () -> find_lost_tablet_exploration);
		use_knowledge = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "use_knowledge"), () -> use_knowledge);
		use_magic_tablet = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "use_magic_tablet"), () -> use_magic_tablet);
		use_magic_scroll = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "use_magic_scroll"), () -> use_magic_scroll);
		knowledge_wasted = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "knowledge_wasted"), () -> knowledge_wasted);
		easy_opening = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "easy_opening"), () -> easy_opening);
		impregnated_bone_needle = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "impregnated_bone_needle"), () -> impregnated_bone_needle);
		impregnated_receptacle = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "impregnated_receptacle"), () -> impregnated_receptacle);
		chain_death = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "chain_death"), () -> chain_death);
		strong_or_careful = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "strong_or_careful"), () -> strong_or_careful);
		almost_unkillable = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "almost_unkillable"), () -> almost_unkillable);
		create_ancient_fishing_rod = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "create_ancient_fishing_rod"), () -> create_ancient_fishing_rod);
		combine_in_inventory = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "combine_in_inventory"), () -> combine_in_inventory);
		grave_dust_from_undead = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "grave_dust_from_undead"), () -> grave_dust_from_undead);
		grave_dust_from_cat_morning = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "grave_dust_from_cat_morning"), () -> grave_dust_from_cat_morning);
		grave_dust_from_breaking_tablet = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "grave_dust_from_breaking_tablet"), () -> grave_dust_from_breaking_tablet);
		talk_grave_guardian = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "talk_grave_guardian"), () -> talk_grave_guardian);
		// Unlike christmas above, christmas_gift is a plain trigger with no date gate in this
		// method.
		christmas_gift = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "christmas_gift"), () -> christmas_gift);
		villager_gift = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "villager_gift"), () -> villager_gift);
		trade_lollipop_for_essence = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "trade_lollipop_for_essence"), () -> trade_lollipop_for_essence);
		color_smoke_ball = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "color_smoke_ball"), () -> color_smoke_ball);
		prayer_of_harmonization = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "prayer_of_harmonization"), () -> prayer_of_harmonization);
		prayer_of_dissonance = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "prayer_of_dissonance"), () -> prayer_of_dissonance);
		kneel_thornveil_grave = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "kneel_thornveil_grave"), () -> kneel_thornveil_grave);
		trade_flower = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "trade_flower"), () -> trade_flower);
		thornveil_spawn = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "thornveil_spawn"), () -> thornveil_spawn);
		get_essence_from_thornveil = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "get_essence_from_thornveil"), () -> get_essence_from_thornveil);
		prevent_death_voodoo_poppet = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "prevent_death_voodoo_poppet"), () -> prevent_death_voodoo_poppet);
		command_undead_servant = new StatelessTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "command_undead_servant"), () -> command_undead_servant);
		selected_perks = new SelectedPerksTrigger();
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "selected_perks"), () -> selected_perks);
		// The stat a CountableStatTrigger uses is its constructor argument, not its id path, so
		// renaming one leaves the other unchanged.
		teleport_to_grave = new CountableStatTrigger(ModStats.TELEPORT_TO_GRAVE);
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "teleport_to_grave"), () -> teleport_to_grave);
		killed_enough_undead = new CountableStatTrigger(ModStats.UNDEAD_KILLED);
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "killed_enough_undead"), () -> killed_enough_undead);
		killed_enough_villager = new CountableStatTrigger(ModStats.VILLAGER_KILLED);
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "killed_enough_villager"), () -> killed_enough_villager);
		killed_enough_raider = new CountableStatTrigger(ModStats.RAIDER_KILLED);
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "killed_enough_raider"), () -> killed_enough_raider);
		exorcism = new CountableStatTrigger(ModStats.EXORCISM);
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "exorcism"), () -> exorcism);
		zombify = new CountableStatTrigger(ModStats.ZOMBIFY);
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "zombify"), () -> zombify);
		create_imbued_arrow = new CountableStatTrigger(ModStats.CREATE_IMBUED_ARROW);
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "create_imbued_arrow"), () -> create_imbued_arrow);
		prayer_of_empathy = new CountableStatTrigger(ModStats.PRAYER_OF_EMPATHY);
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "prayer_of_empathy"), () -> prayer_of_empathy);
		prayer_of_undead = new CountableStatTrigger(ModStats.PRAYER_OF_UNDEAD);
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "prayer_of_undead"), () -> prayer_of_undead);
		consume_soul = new CountableStatTrigger(ModStats.CONSUME_SOUL);
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "consume_soul"), () -> consume_soul);
		capture_soul = new CountableStatTrigger(ModStats.CAPTURE_SOUL);
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "capture_soul"), () -> capture_soul);
		free_soul = new CountableStatTrigger(ModStats.FREE_SOUL);
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "free_soul"), () -> free_soul);
		pray_on_grave = new CountableStatTrigger(ModStats.PRAY_ON_GRAVE);
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "pray_on_grave"), () -> pray_on_grave);
		prayer_of_protection = new CountableStatTrigger(ModStats.PRAYER_OF_PROTECTION);
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "prayer_of_protection"), () -> prayer_of_protection);
		use_disenchantment = new CountableStatTrigger(ModStats.USE_DISENCHANTMENT);
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "use_disenchantment"), () -> use_disenchantment);
		use_recycling = new CountableStatTrigger(ModStats.USE_RECYCLING);
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "use_recycling"), () -> use_recycling);
		use_repairing = new CountableStatTrigger(ModStats.USE_REPAIRING);
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "use_repairing"), () -> use_repairing);
		use_scribe = new CountableStatTrigger(ModStats.USE_SCRIBE);
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "use_scribe"), () -> use_scribe);
		use_magic_impregnation = new CountableStatTrigger(ModStats.USE_MAGIC_IMPREGNATION);
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "use_magic_impregnation"), () -> use_magic_impregnation);
		use_soulbound = new CountableStatTrigger(ModStats.USE_SOULBOUND);
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "use_soulbound"), () -> use_soulbound);
		use_oblivion = new CountableStatTrigger(ModStats.USE_OBLIVION);
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "use_oblivion"), () -> use_oblivion);
		use_vanishing = new CountableStatTrigger(ModStats.USE_VANISHING);
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "use_vanishing"), () -> use_vanishing);
		revive_familiar = new CountableStatTrigger(ModStats.REVIVE_FAMILIAR);
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "revive_familiar"), () -> revive_familiar);
		tomb_raiding = new CountableStatTrigger(ModStats.TOMB_RAIDING);
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "tomb_raiding"), () -> tomb_raiding);
		sneak_grave = new CountableStatTrigger(ModStats.SNEAK_GRAVE);
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "sneak_grave"), () -> sneak_grave);
		create_ancient_item = new CountableStatTrigger(ModStats.CREATE_ANCIENT_ITEM);
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "create_ancient_item"), () -> create_ancient_item);
		kill_undead_boss = new CountableStatTrigger(ModStats.KILL_UNDEAD_BOSS);
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "kill_undead_boss"), () -> kill_undead_boss);
		steal_effect = new CountableStatTrigger(ModStats.STEAL_EFFECT);
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "steal_effect"), () -> steal_effect);
		trade_grave_guardian = new CountableStatTrigger(ModStats.TRADE_GRAVE_GUARDIAN);
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "trade_grave_guardian"), () -> trade_grave_guardian);
		trade_lollipop = new CountableStatTrigger(ModStats.TRADED_LOLLIPOP);
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "trade_lollipop"), () -> trade_lollipop);
		cast_on_ally = new CountableStatTrigger(ModStats.CAST_ON_ALLY);
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "cast_on_ally"), () -> cast_on_ally);
		// Counts ModStats.SPRING_BLOOM_PLANTED_SEED with no date check of its own, unlike the
		// spring_bloom trigger.
		spring_bloom_planted_seed = new CountableStatTrigger(ModStats.SPRING_BLOOM_PLANTED_SEED);
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "spring_bloom_planted_seed"), () -> spring_bloom_planted_seed);
		// Extends the counter with a one-off side effect tied to the player's EATEN_LOLLIPOP
		// custom stat.
		eat_lollipop = new CountableStatTrigger(ModStats.EATEN_LOLLIPOP) {
			@Override
			public void trigger(ServerPlayer player) {
				// super.trigger runs first, so the stat read on the next line sees whatever state
				// the base trigger leaves behind. The check then runs after every call.
				super.trigger(player);
				// Uses equality rather than >=, so the effect applies only while the stat is
				// exactly 50: at 49 or 51 nothing happens, and a value that jumps from 49 to 51
				// between calls never reaches it. The stat is looked up through Stats.CUSTOM with
				// the same ModStats key the trigger was built with.
				if (player.getStats().getValue(Stats.CUSTOM.get(ModStats.EATEN_LOLLIPOP)) == 50) {
					// Current effects are cleared first, then nausea is added for 600 ticks, which
					// is 30 seconds at the normal 20 ticks per second. Reversing the order would
					// remove the nausea just applied.
					player.removeAllEffects();
					//noinspection ConstantConditions
					player.addEffect(new MobEffectInstance(MobEffects.NAUSEA, 600));
				}
			}
		};
		// Registered last; like the others, its supplier reads the field when the registry calls
		// it.
		event.register(Registries.TRIGGER_TYPE, Identifier.fromNamespaceAndPath("tombstone", "eat_lollipop"), () -> eat_lollipop);
	}
}
