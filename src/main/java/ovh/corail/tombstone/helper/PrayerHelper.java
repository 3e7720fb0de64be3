package ovh.corail.tombstone.helper;

import java.util.Comparator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.monster.zombie.ZombieVillager;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.capability.ProtectedEntityProvider;
import ovh.corail.tombstone.registry.ModEffects;
import ovh.corail.tombstone.registry.ModTriggers;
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

	/*
	 * The prayers the ankh resolves: each accepts only the prayer type that the player started on
	 * the target (its "prayer" and "pray_type" tags) with the alignment the type needs, and clears
	 * the tags once done.
	 */

	// type 3: the zombie villager heals back into a villager, held by the exorcism meanwhile
	public static boolean exorcism(ServerPlayer player, LivingEntity target, int alignment) {
		// Needs alignment 0 or more; accept comes last so the prayer tags are cleared only once
		// every other check passes.
		if (alignment < 0 || !(target instanceof ZombieVillager zombieVillager) || !accept(player, target, 3)) {
			return false;
		}
		// The conversion and the effect both last 200 ticks, 10 seconds.
		zombieVillager.startConverting(player.getUUID(), EXORCISM_TIME);
		EffectHelper.addEffect(zombieVillager, ModEffects.exorcism, EXORCISM_TIME);
		ModTriggers.exorcism.trigger(player, 1);
		return true;
	}

	// type 2: the villager becomes a zombie villager
	public static boolean zombify(ServerPlayer player, LivingEntity target, int alignment) {
		// Needs a negative alignment, a villager and a difficulty other than peaceful.
		if (alignment >= 0 || !(target instanceof Villager) || target.level().getDifficulty() == Difficulty.PEACEFUL || !accept(player, target, 2)) {
			return false;
		}
		final ZombieVillager zombieVillager = EntityType.ZOMBIE_VILLAGER.create(target.level(), EntitySpawnReason.CONVERSION);
		// When no zombie villager can be created, the villager stays, yet the prayer still counts
		// and its tags are already cleared.
		if (zombieVillager != null) {
			zombieVillager.setPos(target.getX(), target.getY(), target.getZ());
			// Persistent, so it doesn't despawn.
			zombieVillager.setPersistenceRequired();
			target.level().addFreshEntity(zombieVillager);
			target.discard();
		}
		ModTriggers.zombify.trigger(player, 1);
		return true;
	}

	// type 6: the undead serves the player, restored to full health
	public static boolean dissonance(ServerPlayer player, LivingEntity target, int alignment) {
		// Needs alignment -3 or less.
		if (alignment >= -2 || !tame(player, target, 6, true)) {
			return false;
		}
		target.setHealth(target.getMaxHealth());
		ModTriggers.prayer_of_dissonance.trigger(player);
		return true;
	}

	// type 4: the undead serves the player
	public static boolean undead(ServerPlayer player, LivingEntity target, int alignment) {
		// Needs alignment -2 or less.
		if (alignment >= -1 || !tame(player, target, 4, true)) {
			return false;
		}
		ModTriggers.prayer_of_undead.trigger(player, 1);
		return true;
	}

	// type 1: the creature gets the protection
	public static boolean protection(ServerPlayer player, LivingEntity target, int alignment) {
		// Needs alignment 1 or more and a protection that isn't active; a target without the
		// capability is refused.
		if (alignment <= 0 || !target.getCapability(ProtectedEntityProvider.PROTECTED_ENTITY_CAPABILITY).map(cap -> !cap.isActive()).orElse(false) || !accept(player, target, 1)) {
			return false;
		}
		target.getCapability(ProtectedEntityProvider.PROTECTED_ENTITY_CAPABILITY).ifPresent(cap -> cap.apply(target, true));
		ModTriggers.prayer_of_protection.trigger(player, 1);
		return true;
	}

	// type 5: the animal is tamed by the player, restored to full health
	public static boolean harmonization(ServerPlayer player, LivingEntity target, int alignment) {
		// Needs alignment 3 or more.
		if (alignment <= 2 || !tame(player, target, 5, false)) {
			return false;
		}
		target.setHealth(target.getMaxHealth());
		ModTriggers.prayer_of_harmonization.trigger(player);
		return true;
	}

	// type 0: the animal is tamed by the player
	public static boolean empathy(ServerPlayer player, LivingEntity target, int alignment) {
		// Needs alignment 2 or more.
		if (alignment <= 1 || !tame(player, target, 0, false)) {
			return false;
		}
		ModTriggers.prayer_of_empathy.trigger(player, 1);
		return true;
	}

	/**
	 * Praying without a prayed target: counts when a decorative grave is near.
	 */
	public static boolean onGrave(ServerPlayer player, BlockPos pos) {
		if (findPrayableBlock(player.level(), pos) == null) {
			return false;
		}
		ModTriggers.pray_on_grave.trigger(player, 1);
		return true;
	}

	/**
	 * The nearest decorative grave ("tombstone:decorative_..." block) within 2 blocks around and 1
	 * up or down.
	 */
	@Nullable
	public static BlockPos findPrayableBlock(Level level, BlockPos pos) {
		// A box of 5 by 3 by 5, 75 positions; on a tie in distance the first one found wins.
		return BlockPos.betweenClosedStream(pos.offset(-2, -1, -2), pos.offset(2, 1, 2)).filter(p -> {
			final Identifier id = BuiltInRegistries.BLOCK.getKey(level.getBlockState(p).getBlock());
			// Matched by id, so any tombstone block whose path starts with "decorative_" counts.
			return id != null && "tombstone".equals(id.getNamespace()) && id.getPath().startsWith("decorative_");
		}).map(BlockPos::immutable).min(Comparator.comparingDouble(p -> p.distSqr(pos))).orElse(null);
	}

	private static final int EXORCISM_TIME = 200;

	// an unowned tamable of the kind (undead or not) that isn't peaceful-protected
	private static boolean tame(ServerPlayer player, LivingEntity target, int prayType, boolean undead) {
		final TamableType type = TamableType.getType(target);
		// The kind must match the prayer, an owned target is refused, and undead can't be tamed on
		// peaceful.
		if (type == null || (type == TamableType.UNDEAD) != undead || type.getOwnerId(target) != null || (undead && target.level().getDifficulty() == Difficulty.PEACEFUL) || !accept(player, target, prayType)) {
			return false;
		}
		type.setTamedBy(player, target);
		return true;
	}

	private static boolean accept(ServerPlayer player, LivingEntity target, int prayType) {
		// Only this player's own prayer of this type passes; a missing pray_type reads 0.
		if (!NBTHelper.getUUID(target.getPersistentData(), "prayer").map(player.getUUID()::equals).orElse(false) || NBTHelper.getShort(target.getPersistentData(), "pray_type") != prayType) {
			return false;
		}
		// Cleared only when accepted, so a refused prayer stays open for the right one.
		target.getPersistentData().remove("prayer");
		target.getPersistentData().remove("pray_type");
		return true;
	}
}
