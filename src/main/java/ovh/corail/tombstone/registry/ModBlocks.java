package ovh.corail.tombstone.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.RegisterEvent;

import ovh.corail.tombstone.helper.Helper;

/**
 * The mod's blocks, each field named by its block id, and their block items.
 */
public final class ModBlocks {
	public static Block thornveil = Helper.unsafeNullCast();

	private ModBlocks() {
	}

	public static void onRegisterBlocks(RegisterEvent event) {
		final Identifier id = Identifier.fromNamespaceAndPath("tombstone", "thornveil");
		thornveil = new Block(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, id)));
		event.register(Registries.BLOCK, id, () -> thornveil);
	}

	public static void onRegisterBlockItems(RegisterEvent event) {
		final Identifier id = Identifier.fromNamespaceAndPath("tombstone", "thornveil");
		event.register(Registries.ITEM, id, () -> new BlockItem(thornveil, new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))));
	}
}
