package ovh.corail.tombstone.helper;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;

/**
 * A living entity that is never added to a level: set as a mob's last attacker, it keeps the mob
 * from looking for a real one.
 */
public class DummyTargetEntity extends LivingEntity {
	private static final EntityType<DummyTargetEntity> TYPE = EntityType.Builder.<DummyTargetEntity>of((type, level) -> new DummyTargetEntity(level), MobCategory.MISC).noSummon()
			.build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("tombstone", "dummy_target")));

	public DummyTargetEntity(Level level) {
		super(TYPE, level);
	}
}
