package ovh.corail.tombstone.helper;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * A living entity that is never added to a level: a harmless target to point a mob's memory at.
 */
public final class DummyTargetEntity extends LivingEntity {
	public DummyTargetEntity(Level level) {
		// The armor stand type only satisfies the constructor; the entity is never spawned.
		super(EntityType.ARMOR_STAND, level);
	}
}
