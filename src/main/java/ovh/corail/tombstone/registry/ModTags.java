/*
 * Names the tags the mod reads, grouped by registry in nested holder classes. TagKey.create only
 * builds the key; which entries a tag holds is decided by tag data loaded with the data packs, so
 * a key here matches nothing until such data fills it.
 */
package ovh.corail.tombstone.registry;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.Structure;

import ovh.corail.tombstone.item.ItemVoodooPoppet;

public final class ModTags {
	private ModTags() {
	}

	public static final class EntityTypes {
		/**
		 * Entity types that the prayers never tame, whatever their kind.
		 */
		public static final TagKey<EntityType<?>> unhandled_tamable = TagKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("tombstone", "unhandled_tamable"));

		private EntityTypes() {
		}
	}


	/**
	 * Item tags, most of them in the tombstone namespace, plus two shared tags from other
	 * namespaces.
	 */
	public static final class Items {
		/**
		 * withDefaultNamespace puts this tag in the minecraft namespace, so it refers to the
		 * host's own froglights tag; the next one uses the forge namespace.
		 */
		public static final TagKey<Item> FROGLIGHTS = TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace("froglights"));
		public static final TagKey<Item> ARMORS_HORSE = TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("forge", "armors/horse"));
		public static final TagKey<Item> grave_marbles = tag("grave_marbles");
		public static final TagKey<Item> grave_marble_stairs = tag("grave_marble_stairs");
		public static final TagKey<Item> grave_marble_slabs = tag("grave_marble_slabs");
		public static final TagKey<Item> armor_trims = tag("armor_trims");
		public static final TagKey<Item> lootable_weapon = tag("lootable_weapon");
		public static final TagKey<Item> lootable_armor = tag("lootable_armor");
		public static final TagKey<Item> lootable_tool = tag("lootable_tool");
		public static final TagKey<Item> magic_books = tag("magic_books");
		/**
		 * One tag per poppet protection, named voodoo_poppet_ followed by the protection's
		 * getName(); the merge function never runs, since each enum constant is a distinct key,
		 * and the EnumMap keeps entries in constant order.
		 */
		public static final Map<ItemVoodooPoppet.PoppetProtections, TagKey<Item>> VOODOO_POPPET_INGREDIENT_BY_TYPE = Arrays.stream(ItemVoodooPoppet.PoppetProtections.values()).collect(Collectors.toMap(Function.identity(), protection -> tag("voodoo_poppet_" + protection.getName()), (a, b) -> a, () -> new EnumMap<>(ItemVoodooPoppet.PoppetProtections.class)));

		private Items() {
		}

		/**
		 * Shorthand for item tags in the tombstone namespace; for example, tag("magic_books")
		 * gives tombstone:magic_books.
		 */
		private static TagKey<Item> tag(String name) {
			return TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("tombstone", name));
		}
	}


	public static final class Blocks {
		/**
		 * Dead corals that the coral healing ritual brings back.
		 */
		public static final TagKey<Block> dead_corals = TagKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("tombstone", "dead_corals"));

		private Blocks() {
		}
	}


	public static final class Structures {
		/**
		 * The villages of the host, which the searchable items look for.
		 */
		public static final TagKey<Structure> vanilla_villages = TagKey.create(Registries.STRUCTURE, Identifier.fromNamespaceAndPath("tombstone", "vanilla_villages"));

		private Structures() {
		}
	}
}
