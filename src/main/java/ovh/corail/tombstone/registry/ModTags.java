package ovh.corail.tombstone.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;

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

	public static final class Blocks {
		/**
		 * Dead corals that the coral healing ritual brings back.
		 */
		public static final TagKey<Block> dead_corals = TagKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("tombstone", "dead_corals"));

		private Blocks() {
		}
	}
}
