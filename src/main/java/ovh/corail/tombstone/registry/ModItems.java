package ovh.corail.tombstone.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraft.world.item.Item;

import ovh.corail.tombstone.helper.Helper;

import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.item.ItemGraveKey;

/**
 * Holds the mod's items, each field named by its item id and assigned when the item registry event fires.
 */
public final class ModItems {
	public static ItemGraveKey grave_key = Helper.unsafeNullCast();

	private ModItems() {
	}

	public static void onRegister(RegisterEvent event) {
		event.register(Registries.ITEM, Identifier.fromNamespaceAndPath("tombstone", "grave_key"), () -> grave_key = new ItemGraveKey());
	}

	// assigned when their item classes come in; until then no stack is one of them
	public static Item ankh_of_prayer = Helper.unsafeNullCast();
	public static Item fishing_rod_of_misadventure = Helper.unsafeNullCast();
}
