/*
 * Builds and registers the mod's creative tab under tombstone:tombstone; its contents are gathered
 * from the item registry whenever the tab's display items are built.
 */
package ovh.corail.tombstone.registry;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegisterEvent;

import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.item.ItemGeneric;

/**
 * The mod's creative tab: every item of the mod, each giving its own stacks when it has a way to.
 */
public final class ModTabs {
	public static CreativeModeTab mod_tab = Helper.unsafeNullCast();

	private ModTabs() {
	}

	public static void onRegisterCreativeTab(RegisterEvent event) {
		mod_tab = CreativeModeTab.builder()
				.title(Component.translatable("itemGroup.tombstone"))
				.icon(() -> new ItemStack(ModItems.grave_dust))
				.displayItems((parameters, output) -> BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals("tombstone")).map(BuiltInRegistries.ITEM::getValue).forEach(item -> {
					// ItemGeneric items add their own stacks through fillItemCategory; any other
					// item contributes one default stack.
					if (item instanceof ItemGeneric itemGeneric) {
						itemGeneric.fillItemCategory(output);
					} else {
						output.accept(new ItemStack(item));
					}
				}))
				.build();
		event.register(Registries.CREATIVE_MODE_TAB, Identifier.fromNamespaceAndPath("tombstone", "tombstone"), () -> mod_tab);
	}
}
