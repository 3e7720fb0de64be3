/*
 * Static lookups between ids and the game's built-in registries of entity types, mob effects and
 * items, in both directions; as annotated, any result may be null.
 */
package ovh.corail.tombstone.helper;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

import org.jetbrains.annotations.Nullable;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;

public final class RegistryHelper {
	private RegistryHelper() {
	}

	@Nullable
	public static Identifier getRegistryName(@Nullable Entity entity) {
		// A null entity gives null; otherwise the lookup goes through the entity's type, so every
		// entity of one type gets the same id.
		return entity == null ? null : getRegistryName(entity.getType());
	}

	@Nullable
	public static Identifier getRegistryName(@Nullable EntityType<?> entityType) {
		return entityType == null ? null : BuiltInRegistries.ENTITY_TYPE.getKey(entityType);
	}

	@Nullable
	public static MobEffect getEffect(Identifier id) {
		return BuiltInRegistries.MOB_EFFECT.getValue(id);
	}

	@Nullable
	public static Identifier getRegistryName(MobEffect effect) {
		return BuiltInRegistries.MOB_EFFECT.getKey(effect);
	}


	@Nullable
	public static Identifier getRegistryName(Item item) {
		return BuiltInRegistries.ITEM.getKey(item);
	}


	@Nullable
	public static Item getItem(Identifier id) {
		return BuiltInRegistries.ITEM.getValue(id);
	}
}
