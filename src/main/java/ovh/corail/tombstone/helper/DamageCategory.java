/*
 * Classifies a damage source as projectile damage by the entity that struck directly, not by
 * whoever shot it.
 */
package ovh.corail.tombstone.helper;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.projectile.Projectile;

public final class DamageCategory {
	private DamageCategory() {
	}

	public static boolean isProjectile(DamageSource damageSource) {
		return damageSource.getDirectEntity() instanceof Projectile;
	}
}
