package ovh.corail.tombstone.registry;

import net.minecraftforge.registries.RegisterEvent;

/**
 * Holds the mod's items, each field named by its item id and assigned when the item registry event fires.
 */
public final class ModItems {
	private ModItems() {
	}

	public static void onRegister(RegisterEvent event) {
	}
}
