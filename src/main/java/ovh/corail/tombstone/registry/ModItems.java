/*
 * Creates and registers every item of the mod under the tombstone namespace and exposes each one
 * through a static field or, for item families, an enum-keyed map. Registration goes through
 * suppliers: the event calls each supplier, which builds the item and also writes it into its
 * field or map. These fields and maps therefore keep their initial value until the item registry
 * event has called the suppliers. onRegister registers the grave key first and then all the others
 * in a fixed order.
 */
package ovh.corail.tombstone.registry;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.RegisterEvent;

import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.item.ItemAdvancement;
import ovh.corail.tombstone.item.ItemAnkhOfPrayer;
import ovh.corail.tombstone.item.ItemBoneNeedle;
import ovh.corail.tombstone.item.ItemBookOfDisenchantment;
import ovh.corail.tombstone.item.ItemDustOfVanishing;
import ovh.corail.tombstone.item.ItemEasterEgg;
import ovh.corail.tombstone.item.ItemEasterEggFood;
import ovh.corail.tombstone.item.ItemFishingRodOfMisadventure;
import ovh.corail.tombstone.item.ItemFlyingCarpet;
import ovh.corail.tombstone.item.ItemGeneric;
import ovh.corail.tombstone.item.ItemGraveDust;
import ovh.corail.tombstone.item.ItemGraveKey;
import ovh.corail.tombstone.item.ItemImpregnatedDiamond;
import ovh.corail.tombstone.item.ItemLollipop;
import ovh.corail.tombstone.item.ItemMagicScroll;
import ovh.corail.tombstone.item.ItemMemorialPlaque;
import ovh.corail.tombstone.item.ItemPrayerStone;
import ovh.corail.tombstone.item.ItemRabbitMask;
import ovh.corail.tombstone.item.ItemReadableScroll;
import ovh.corail.tombstone.item.ItemRitualFlute;
import ovh.corail.tombstone.item.ItemReceptacleOfFamiliar;
import ovh.corail.tombstone.item.ItemScrollBuff;
import ovh.corail.tombstone.item.ItemSmokeBall;
import ovh.corail.tombstone.item.ItemStrangeScroll;
import ovh.corail.tombstone.item.ItemLostTablet;
import ovh.corail.tombstone.item.ItemSeekerRod;
import ovh.corail.tombstone.item.ItemStrangeTablet;
import ovh.corail.tombstone.item.ItemTablet;
import ovh.corail.tombstone.item.ItemVoodooPoppet;
import ovh.corail.tombstone.item.ItemGuardianStone;

/**
 * Holds the mod's items, each field named by its item id and assigned when the item registry event fires.
 */
public final class ModItems {
	/**
	 * Set by the supplier in onRegister, not at class load, so code that reads it before the item
	 * registry event still sees the initial value.
	 */
	public static ItemGraveKey grave_key = Helper.unsafeNullCast();

	private ModItems() {
	}

	/**
	 * Every item is registered inside this one event call: the grave key is written inline, while
	 * the rest go through onRegisterItems and the shared register helper.
	 */
	public static void onRegister(RegisterEvent event) {
		event.register(Registries.ITEM, Identifier.fromNamespaceAndPath("tombstone", "grave_key"), () -> grave_key = new ItemGraveKey());
		onRegisterItems(event);
	}

	// assigned when their item classes come in; until then no stack is one of them
	public static ItemAnkhOfPrayer ankh_of_prayer = Helper.unsafeNullCast();
	public static ItemFishingRodOfMisadventure fishing_rod_of_misadventure = Helper.unsafeNullCast();
	public static ItemVoodooPoppet voodoo_poppet = Helper.unsafeNullCast();
	public static ItemFlyingCarpet flying_carpet = Helper.unsafeNullCast();

	public static ItemPrayerStone prayer_stone = Helper.unsafeNullCast();
	public static ItemMagicScroll magic_scroll = Helper.unsafeNullCast();
	/**
	 * Filled with one entry per SpellBuff constant by the loop in onRegisterItems; the EnumMap
	 * iterates in the constants' declaration order and throws on a null key.
	 */
	public static final Map<ItemScrollBuff.SpellBuff, ItemScrollBuff> scroll_buff = new EnumMap<>(ItemScrollBuff.SpellBuff.class);
	public static ItemBookOfDisenchantment book_of_disenchantment = Helper.unsafeNullCast();
	public static ItemDustOfVanishing dust_of_vanishing = Helper.unsafeNullCast();
	public static ItemEasterEgg easter_egg = Helper.unsafeNullCast();
	public static ItemEasterEggFood easter_egg_food = Helper.unsafeNullCast();
	public static ItemImpregnatedDiamond impregnated_diamond = Helper.unsafeNullCast();
	public static ItemRabbitMask rabbit_mask = Helper.unsafeNullCast();
	public static ItemSmokeBall smoke_ball = Helper.unsafeNullCast();
	public static ItemStrangeScroll strange_scroll = Helper.unsafeNullCast();
	public static ItemStrangeTablet strange_tablet = Helper.unsafeNullCast();
	public static ItemBoneNeedle bone_needle = Helper.unsafeNullCast();
	public static ItemLollipop lollipop = Helper.unsafeNullCast();
	public static ItemReceptacleOfFamiliar receptacle_of_familiar = Helper.unsafeNullCast();
	/**
	 * One entry per IconType constant, added by the supplier that creates the matching advancement
	 * item.
	 */
	public static final Map<ItemAdvancement.IconType, ItemAdvancement> advancement = new EnumMap<>(ItemAdvancement.IconType.class);
	public static ItemTablet tablet_of_assistance = Helper.unsafeNullCast();
	public static ItemTablet tablet_of_cupidity = Helper.unsafeNullCast();
	public static ItemTablet tablet_of_home = Helper.unsafeNullCast();
	public static ItemTablet tablet_of_recall = Helper.unsafeNullCast();
	public static ItemTablet tablet_of_guard = Helper.unsafeNullCast();
	// items that callers name only as items
	public static ItemGeneric scroll_of_knowledge = Helper.unsafeNullCast();
	public static ItemGraveDust grave_dust = Helper.unsafeNullCast();
	public static ItemGeneric dust_of_frost = Helper.unsafeNullCast();
	public static ItemGeneric essence_of_undeath = Helper.unsafeNullCast();
	public static ItemGeneric grave_plate = Helper.unsafeNullCast();
	public static ItemGeneric christmas_hat = Helper.unsafeNullCast();
	public static ItemGeneric christmas_gift = Helper.unsafeNullCast();
	public static ItemGeneric villager_gift = Helper.unsafeNullCast();
	public static ItemGeneric gemstone_of_familiar = Helper.unsafeNullCast();
	public static ItemGeneric gemstone_of_prayer = Helper.unsafeNullCast();
	public static ItemGeneric receptacle_of_soul = Helper.unsafeNullCast();
	public static ItemGeneric bag_of_seeds = Helper.unsafeNullCast();
	public static ItemGeneric ritual_flute = Helper.unsafeNullCast();
	/**
	 * Keyed by scroll type; each entry is registered under the type's own key() as the full item
	 * id, with no prefix added.
	 */
	public static final Map<ItemReadableScroll.ReadableScrollType, ItemReadableScroll> readable_scroll = new EnumMap<>(ItemReadableScroll.ReadableScrollType.class);
	public static ItemLostTablet lost_tablet = Helper.unsafeNullCast();
	public static ItemMemorialPlaque memorial_plaque = Helper.unsafeNullCast();
	public static ItemSeekerRod seeker_rod = Helper.unsafeNullCast();

	/**
	 * Registers the remaining items in this order; every supplier both returns the new item and
	 * stores it, so a field is assigned exactly when the registry calls its supplier.
	 */
	private static void onRegisterItems(RegisterEvent event) {
		register(event, "ankh_of_prayer", () -> ankh_of_prayer = new ItemAnkhOfPrayer());
		register(event, "prayer_stone", () -> prayer_stone = new ItemPrayerStone());
		register(event, "magic_scroll", () -> magic_scroll = new ItemMagicScroll());
		// One scroll per SpellBuff constant, with the id scroll_of_ followed by the constant's
		// getName(); each lambda captures its own loop constant, so each supplier builds the item
		// for that constant.
		for (ItemScrollBuff.SpellBuff spellBuff : ItemScrollBuff.SpellBuff.values()) {
			register(event, "scroll_of_" + spellBuff.getName(), () -> {
				final ItemScrollBuff item = new ItemScrollBuff(spellBuff);
				scroll_buff.put(spellBuff, item);
				return item;
			});
		}
		register(event, "book_of_disenchantment", () -> book_of_disenchantment = new ItemBookOfDisenchantment());
		register(event, "dust_of_vanishing", () -> dust_of_vanishing = new ItemDustOfVanishing());
		register(event, "easter_egg", () -> easter_egg = new ItemEasterEgg());
		register(event, "easter_egg_food", () -> easter_egg_food = new ItemEasterEggFood());
		register(event, "impregnated_diamond", () -> impregnated_diamond = new ItemImpregnatedDiamond());
		register(event, "rabbit_mask", () -> rabbit_mask = new ItemRabbitMask());
		register(event, "smoke_ball", () -> smoke_ball = new ItemSmokeBall());
		register(event, "strange_scroll", () -> strange_scroll = new ItemStrangeScroll());
		register(event, "strange_tablet", () -> strange_tablet = new ItemStrangeTablet());
		register(event, "bone_needle", () -> bone_needle = new ItemBoneNeedle());
		register(event, "lollipop", () -> lollipop = new ItemLollipop());
		register(event, "receptacle_of_familiar", () -> receptacle_of_familiar = new ItemReceptacleOfFamiliar());
		for (ItemAdvancement.IconType iconType : ItemAdvancement.IconType.values()) {
			// Lowercasing with Locale.ROOT keeps the ids the same on any system locale; a constant
			// named ABC_DEF would be registered as advancement_abc_def.
			register(event, "advancement_" + iconType.name().toLowerCase(Locale.ROOT), () -> {
				final ItemAdvancement item = new ItemAdvancement(iconType);
				advancement.put(iconType, item);
				return item;
			});
		}
		// The string given to each ItemTablet matches the id it is registered under; the five
		// tablets are built from the same class and differ only in that argument.
		register(event, "tablet_of_assistance", () -> tablet_of_assistance = new ItemTablet("tablet_of_assistance"));
		register(event, "tablet_of_cupidity", () -> tablet_of_cupidity = new ItemTablet("tablet_of_cupidity"));
		register(event, "tablet_of_home", () -> tablet_of_home = new ItemTablet("tablet_of_home"));
		register(event, "tablet_of_recall", () -> tablet_of_recall = new ItemTablet("tablet_of_recall"));
		register(event, "tablet_of_guard", () -> tablet_of_guard = new ItemTablet("tablet_of_guard"));
		// These ItemGeneric items likewise receive their registered id as the constructor
		// argument.
		register(event, "scroll_of_knowledge", () -> scroll_of_knowledge = new ItemGeneric("scroll_of_knowledge"));
		register(event, "grave_dust", () -> grave_dust = new ItemGraveDust());
		register(event, "dust_of_frost", () -> dust_of_frost = new ItemGeneric("dust_of_frost"));
		register(event, "essence_of_undeath", () -> essence_of_undeath = new ItemGeneric("essence_of_undeath"));
		register(event, "grave_plate", () -> grave_plate = new ItemGeneric("grave_plate"));
		register(event, "christmas_hat", () -> christmas_hat = new ItemGeneric("christmas_hat"));
		register(event, "christmas_gift", () -> christmas_gift = new ItemGeneric("christmas_gift"));
		register(event, "villager_gift", () -> villager_gift = new ItemGeneric("villager_gift"));
		register(event, "gemstone_of_familiar", () -> gemstone_of_familiar = new ItemGeneric("gemstone_of_familiar"));
		register(event, "gemstone_of_prayer", () -> gemstone_of_prayer = new ItemGeneric("gemstone_of_prayer"));
		register(event, "receptacle_of_soul", () -> receptacle_of_soul = new ItemGeneric("receptacle_of_soul"));
		register(event, "bag_of_seeds", () -> bag_of_seeds = new ItemGeneric("bag_of_seeds"));
		// The ritual_flute field is typed ItemGeneric but holds the ItemRitualFlute built here.
		register(event, "ritual_flute", () -> ritual_flute = new ItemRitualFlute());
		for (ItemReadableScroll.ReadableScrollType scrollType : ItemReadableScroll.ReadableScrollType.values()) {
			register(event, scrollType.key(), () -> {
				final ItemReadableScroll item = new ItemReadableScroll(scrollType);
				readable_scroll.put(scrollType, item);
				return item;
			});
		}
		register(event, "lost_tablet", () -> lost_tablet = new ItemLostTablet());
		register(event, "memorial_plaque", () -> memorial_plaque = new ItemMemorialPlaque());
		register(event, "seeker_rod", () -> seeker_rod = new ItemSeekerRod());
		// Unlike the others, the last items get their Item.Properties from properties(name), which
		// sets the item's registry key; the name passed there is the one passed to register, so
		// the key and the registered id agree.
		register(event, "fishing_rod_of_misadventure", () -> fishing_rod_of_misadventure = new ItemFishingRodOfMisadventure(properties("fishing_rod_of_misadventure")));
		register(event, "voodoo_poppet", () -> voodoo_poppet = new ItemVoodooPoppet(properties("voodoo_poppet")));
		// stacksTo(1) limits the flying carpet to one per stack.
		register(event, "flying_carpet", () -> flying_carpet = new ItemFlyingCarpet(properties("flying_carpet").stacksTo(1)));
		register(event, "guardian_stone", () -> guardian_stone = new ItemGuardianStone());
	}

	/**
	 * Fresh properties carrying the key tombstone:<name> in the item registry; it is called from
	 * inside a supplier, so it runs when the item is created.
	 */
	private static Item.Properties properties(String name) {
		return new Item.Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("tombstone", name)));
	}

	/**
	 * Puts every id in the tombstone namespace; the supplier is handed to the event unchanged and
	 * called by it.
	 */
	private static void register(RegisterEvent event, String name, Supplier<Item> item) {
		event.register(Registries.ITEM, Identifier.fromNamespaceAndPath("tombstone", name), item);
	}

	/**
	 * Declared after the methods, yet still initialized during class initialization, which
	 * finishes before onRegister can run, so the supplier's later assignment is not overwritten.
	 */
	public static ItemGuardianStone guardian_stone = Helper.unsafeNullCast();
}
