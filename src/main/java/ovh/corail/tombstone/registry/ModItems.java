package ovh.corail.tombstone.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraft.world.item.Item;

import ovh.corail.tombstone.helper.Helper;

import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.item.ItemGraveKey;
import net.minecraft.resources.ResourceKey;
import ovh.corail.tombstone.item.ItemFlyingCarpet;

/**
 * Holds the mod's items, each field named by its item id and assigned when the item registry event fires.
 */
public final class ModItems {
	public static ItemGraveKey grave_key = Helper.unsafeNullCast();

	private ModItems() {
	}

	public static void onRegister(RegisterEvent event) {
		event.register(Registries.ITEM, Identifier.fromNamespaceAndPath("tombstone", "grave_key"), () -> grave_key = new ItemGraveKey());
		event.register(Registries.ITEM, Identifier.fromNamespaceAndPath("tombstone", "ritual_flute"), () -> ritual_flute = new Item(properties("ritual_flute").stacksTo(1)));
		event.register(Registries.ITEM, Identifier.fromNamespaceAndPath("tombstone", "receptacle_of_soul"), () -> receptacle_of_soul = new Item(properties("receptacle_of_soul")));
		event.register(Registries.ITEM, Identifier.fromNamespaceAndPath("tombstone", "flying_carpet"), () -> flying_carpet = new ItemFlyingCarpet(properties("flying_carpet").stacksTo(1)));
	}

	// assigned when their item classes come in; until then no stack is one of them
	public static Item ankh_of_prayer = Helper.unsafeNullCast();
	public static Item fishing_rod_of_misadventure = Helper.unsafeNullCast();
	public static Item ritual_flute = Helper.unsafeNullCast();
	public static Item receptacle_of_soul = Helper.unsafeNullCast();
	public static ItemFlyingCarpet flying_carpet = Helper.unsafeNullCast();

	private static Item.Properties properties(String name) {
		return new Item.Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("tombstone", name)));
	}
}
