/*
 * Defines the mod's six perks as constants and registers each one in the perk registry under the
 * tombstone namespace and its own name. Each perk carries an availability check that is evaluated
 * on demand and a bonus function that is worked out per player.
 */
package ovh.corail.tombstone.registry;

import java.util.List;
import java.util.function.ToIntFunction;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegisterEvent;

import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.perk.Perk;
import ovh.corail.tombstone.perk.PerkRegistry;

public final class ModPerks {
	private static final Identifier RABBIT_MASK = Identifier.fromNamespaceAndPath("tombstone", "rabbit_mask");
	/**
	 * Shared bonus function for perks that no equipment raises; it gives 0 for any player.
	 */
	private static final ToIntFunction<Player> NO_BONUS = player -> 0;
	// the rabbit mask worn on the head gives 2 levels
	public static final Perk shadow_walker = new Perk("shadow_walker", 5, () -> true, player -> RABBIT_MASK.equals(BuiltInRegistries.ITEM.getKey(player.getItemBySlot(EquipmentSlot.HEAD).getItem())) ? 2 : 0);
	/**
	 * The check is a supplier, so the config value is read each time it is asked for, not once
	 * when this class loads; glyphographer and scribe depend on whether magic scrolls and the book
	 * of disenchantment are allowed.
	 */
	public static final Perk glyphographer = new Perk("glyphographer", 5, () -> SharedConfigTombstone.allowed_magic_items.allowMagicScroll.get(), NO_BONUS);
	public static final Perk alchemist = new Perk("alchemist", 5, () -> true, NO_BONUS);
	public static final Perk scribe = new Perk("scribe", 3, () -> SharedConfigTombstone.allowed_magic_items.allowBookOfDisenchantment.get(), NO_BONUS);
	public static final Perk priest = new Perk("priest", 5, () -> true, NO_BONUS);
	public static final Perk concentration = new Perk("concentration", 2, () -> true, NO_BONUS);

	private ModPerks() {
	}

	public static void onRegister(RegisterEvent event) {
		// The id's path comes from each perk's getName(), and List.of fixes the order in which the
		// six are registered.
		for (Perk perk : List.of(shadow_walker, glyphographer, alchemist, scribe, priest, concentration)) {
			event.register(PerkRegistry.PERK_RESOURCE_KEY, Identifier.fromNamespaceAndPath("tombstone", perk.getName()), () -> perk);
		}
	}
}
