package ovh.corail.tombstone.helper;

import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PathfinderMob;

public final class PrayerHelper {
	private PrayerHelper() {
	}

	/**
	 * A living undead that can become a servant.
	 */
	public static boolean isValidUndead(Entity entity) {
		return entity instanceof PathfinderMob && entity.isAlive() && entity.is(EntityTypeTags.UNDEAD);
	}
}
