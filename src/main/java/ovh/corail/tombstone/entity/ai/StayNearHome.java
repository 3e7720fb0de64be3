/*
 * A stroll goal that keeps a pathfinding mob near a home position read through a callback. canUse
 * re-reads the home on each call. If the mob is beyond its home radius it heads back toward home;
 * otherwise it picks a random land point, held back by the interval. If the mob is 10 or more
 * blocks off vertically, or in another dimension, canUse teleports it instead. tick counts how
 * long the mob stays outside the radius and teleports it after the delay. The teleport runs in a
 * fast callback and falls back to the reset consumer when no spawn place is found.
 */
package ovh.corail.tombstone.entity.ai;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.ARGB;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.util.LandRandomPos;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

import ovh.corail.tombstone.helper.CallbackHandler;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.Location;
import ovh.corail.tombstone.helper.SpawnHelper;

public class StayNearHome<T extends PathfinderMob> extends RandomStrollGoal {
	/**
	 * Ticks in a row spent outside the home radius before tick forces a teleport; the check also
	 * needs the mob on the ground, so a mob in the air keeps counting past this value.
	 */
	private final static int TELEPORT_DELAY = 400;
	private final T pathfinderMob;
	private final Function<T, GlobalPos> homeGetter;
	private final Consumer<T> homeReset;
	private GlobalPos home;
	private int outsideHomeTicks = 0;

	public StayNearHome(final T pathfinderMob, Function<T, GlobalPos> homeGetter, Consumer<T> homeReset, double speedModifier) {
		// 100 is the interval that canUse uses as its random throttle.
		super(pathfinderMob, speedModifier, 100);
		this.pathfinderMob = pathfinderMob;
		this.homeGetter = homeGetter;
		this.homeReset = homeReset;
	}

	@Override
	public boolean canUse() {
		if (EntityHelper.targetAnEnemy(this.pathfinderMob)) {
			return false;
		}
		// Reading home here is what sets the field for tick and forceTeleportHome; tick does
		// nothing until the first read.
		this.home = this.homeGetter.apply(this.pathfinderMob);

		// Example: a mob at y 70 with its home at y 62 differs by 8 and may stroll; at y 72 the
		// difference is 10, so it teleports.
		if (Math.abs(this.pathfinderMob.getY() - this.home.pos().getY()) < 10 && this.pathfinderMob.level().dimension().equals(this.home.dimension())) {
			if (this.isOutsideHomeRadius()) {
				// If no point toward home is found, the code falls through to the ordinary
				// throttled stroll.
				Vec3 pos = LandRandomPos.getPosTowards(this.pathfinderMob, this.pathfinderMob.getHomeRadius(), 7, this.home.pos().getBottomCenter());
				if (pos != null) {
					this.wantedX = pos.x;
					this.wantedY = pos.y;
					this.wantedZ = pos.z;
					return true;
				}
			}
			// The goal goes on only when the random draw is zero, roughly once per reduced
			// interval.
			if (this.pathfinderMob.getRandom().nextInt(this.reducedTickDelay(this.interval)) != 0) {
				return false;
			}
			Vec3 pos = this.getPosition();
			if (pos == null) {
				return false;
			}
			this.wantedX = pos.x;
			this.wantedY = pos.y;
			this.wantedZ = pos.z;
			return true;
		}
		// too far vertically or in another dimension
		this.forceTeleportHome();
		return false;
	}

	protected boolean isOutsideHomeRadius() {
		return this.pathfinderMob.position().distanceTo(this.home.pos().getBottomCenter()) > this.pathfinderMob.getHomeRadius();
	}

	@Override
	public boolean canContinueToUse() {
		return !EntityHelper.targetAnEnemy(this.pathfinderMob) && !this.pathfinderMob.getNavigation().isDone();
	}

	@Override
	@Nullable
	protected Vec3 getPosition() {
		if (!this.pathfinderMob.isInFluidType()) {
			return LandRandomPos.getPos(this.pathfinderMob, 10, 7);
		}
		// In fluid the horizontal range widens to 15, and the parent's position is the fallback
		// when no land point is found.
		return Optional.ofNullable(LandRandomPos.getPos(this.pathfinderMob, 15, 7)).orElse(super.getPosition());
	}

	@Override
	public boolean requiresUpdateEveryTick() {
		// Makes tick run every game tick, so the counter is measured in real ticks.
		return true;
	}

	@Override
	public void tick() {
		super.tick();
		if (this.home == null) {
			return;
		}
		if (this.isOutsideHomeRadius()) {
			if (++this.outsideHomeTicks >= TELEPORT_DELAY && this.pathfinderMob.onGround()) {
				this.forceTeleportHome();
			}
		} else {
			this.outsideHomeTicks = 0;
		}
	}

	protected void forceTeleportHome() {
		this.outsideHomeTicks = 0;
		// The goal stops now, but the move itself happens later in the scheduled callback.
		this.stop();
		Optional.ofNullable(Helper.getServer()).map(s -> s.getLevel(this.home.dimension())).ifPresent(serverLevel -> CallbackHandler.addFastCallback(() -> {
			BlockPos startPos = this.pathfinderMob.blockPosition();
			serverLevel.sendParticles(ColorParticleOption.create(ParticleTypes.FLASH, ARGB.colorFromFloat(.6F, 0, 0, 1)),
					startPos.getX(), startPos.getY() + .5, startPos.getZ(), 1, 0, 0, 0, 0);
			serverLevel.sendParticles(ColorParticleOption.create(ParticleTypes.FLASH, ARGB.colorFromFloat(.6F, 0, 0, 1)),
					this.home.pos().getX(), this.home.pos().getY() + .5, this.home.pos().getZ(), 1, 0, 0, 0, 0);
			Location spawnPos = new SpawnHelper(serverLevel, this.home.pos()).findSpawnPlace();
			// An origin location is treated as a failure, so the mob is not moved.
			if (!spawnPos.isOrigin()) {
				Helper.teleport(this.pathfinderMob, spawnPos, serverLevel);
			} else {
				// no place found near the home
				this.homeReset.accept(this.pathfinderMob);
			}
		}));
	}
}
