package ovh.corail.tombstone.helper;

import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PathfinderMob;
import java.util.Comparator;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;
import ovh.corail.tombstone.registry.ModBlocks;

public final class PrayerHelper {
	private PrayerHelper() {
	}

	/**
	 * A living undead that can become a servant.
	 */
	public static boolean isValidUndead(Entity entity) {
		return entity instanceof PathfinderMob && entity.isAlive() && entity.is(EntityTypeTags.UNDEAD);
	}

	/**
	 * The nearest decorative grave within 4 blocks (2 up or down), null when none.
	 */
	@Nullable
	public static BlockPos findPrayableBlock(Level level, BlockPos pos) {
		return BlockPos.betweenClosedStream(pos.offset(-4, -2, -4), pos.offset(4, 2, 4)).filter(p -> ModBlocks.isDecorativeGrave(level.getBlockState(p).getBlock())).min(Comparator.comparingDouble(p -> p.distSqr(pos))).orElse(null);
	}
}
