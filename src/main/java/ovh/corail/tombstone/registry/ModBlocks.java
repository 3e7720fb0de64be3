/*
 * Registers the graves, two blocks per GraveModel, plus the thornveil block and item, the
 * decorative graves' block items, the grave block entity types and the grave block codecs, through
 * separate RegisterEvent handlers. The block suppliers fill the two model maps as they run, and
 * the item and block entity handlers read those maps. The block event must therefore be handled
 * first, or those handlers find the maps empty. The static block and block entity fields are only
 * assigned inside their suppliers.
 */
package ovh.corail.tombstone.registry;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.RegisterEvent;

import ovh.corail.tombstone.block.BlockDecorativeGrave;
import ovh.corail.tombstone.block.BlockGrave;
import ovh.corail.tombstone.block.BlockGraveBase;
import ovh.corail.tombstone.block.GraveModel;
import ovh.corail.tombstone.block.ItemBlockGrave;
import ovh.corail.tombstone.block.entity.BlockEntityDecorativeGrave;
import ovh.corail.tombstone.block.entity.BlockEntityPlayerGrave;
import ovh.corail.tombstone.helper.Helper;

/**
 * The graves, one player grave and one decorative grave per model, the thornveil and the grave block entities.
 */
public final class ModBlocks {
	/**
	 * EnumMap keeps the graves in GraveModel order; the map stays empty until the block suppliers
	 * have run.
	 */
	public static final Map<GraveModel, BlockGrave> PLAYER_GRAVES = new EnumMap<>(GraveModel.class);
	public static final Map<GraveModel, BlockDecorativeGrave> DECORATIVE_GRAVES = new EnumMap<>(GraveModel.class);
	public static Block thornveil = Helper.unsafeNullCast();
	public static BlockEntityType<BlockEntityPlayerGrave> tile_grave = Helper.unsafeNullCast();
	public static BlockEntityType<BlockEntityDecorativeGrave> tile_decorative_grave = Helper.unsafeNullCast();

	private ModBlocks() {
	}

	public static void onRegisterBlocks(RegisterEvent event) {
		for (GraveModel graveModel : GraveModel.values()) {
			// Each supplier builds the block, records it under its model and returns it for
			// registration, so the map and the registry hold the same instance.
			event.register(Registries.BLOCK, id(graveModel.getSerializedName()), () -> put(PLAYER_GRAVES, graveModel, new BlockGrave(graveModel)));
			event.register(Registries.BLOCK, id("decorative_" + graveModel.getSerializedName()), () -> put(DECORATIVE_GRAVES, graveModel, new BlockDecorativeGrave(graveModel)));
		}
		// The properties get the same key the block is registered under, built from the same id.
		event.register(Registries.BLOCK, id("thornveil"), () -> thornveil = new Block(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, id("thornveil")))));
	}

	public static void onRegisterBlockItems(RegisterEvent event) {
		// Only decorative graves get a block item here, each under its block's registry id; player
		// graves get none.
		DECORATIVE_GRAVES.values().forEach(grave -> event.register(Registries.ITEM, BuiltInRegistries.BLOCK.getKey(grave), () -> new ItemBlockGrave(grave)));
		// The item wraps the thornveil field, which only holds the block once its supplier has
		// run.
		event.register(Registries.ITEM, id("thornveil"), () -> new BlockItem(thornveil, new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id("thornveil")))));
	}

	public static void onRegisterBlockEntityTypes(RegisterEvent event) {
		// The valid blocks are copied from the map when the supplier runs; a grave put in the map
		// after that is not part of the type.
		event.register(Registries.BLOCK_ENTITY_TYPE, id("tile_grave"), () -> tile_grave = new BlockEntityType<>(BlockEntityPlayerGrave::new, Set.copyOf(PLAYER_GRAVES.values())));
		event.register(Registries.BLOCK_ENTITY_TYPE, id("tile_decorative_grave"), () -> tile_decorative_grave = new BlockEntityType<>(BlockEntityDecorativeGrave::new, Set.copyOf(DECORATIVE_GRAVES.values())));
	}

	public static void onRegisterBlockTypes(RegisterEvent event) {
		event.register(Registries.BLOCK_TYPE, id("grave"), () -> BlockGrave.CODEC);
		event.register(Registries.BLOCK_TYPE, id("decorative_grave"), () -> BlockDecorativeGrave.CODEC);
	}

	public static boolean isPlayerGrave(Block block) {
		return block instanceof BlockGrave;
	}

	public static boolean isDecorativeGrave(Block block) {
		return block instanceof BlockDecorativeGrave;
	}

	public static boolean isAnyGrave(Block block) {
		return block instanceof BlockGraveBase;
	}

	private static Identifier id(String name) {
		return Identifier.fromNamespaceAndPath("tombstone", name);
	}

	/**
	 * Generic so one helper serves both maps and hands the block back with its own type, as the
	 * supplier needs.
	 */
	private static <T extends Block> T put(Map<GraveModel, ? super T> graves, GraveModel graveModel, T grave) {
		graves.put(graveModel, grave);
		return grave;
	}
}
