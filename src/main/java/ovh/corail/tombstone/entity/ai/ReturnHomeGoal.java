/*
 * Keeps a pathfinder mob near a home position that it reads from a getter on each check. canUse
 * counts ticks spent outside the home radius and starts a walk home after a random delay; tick
 * teleports the mob if it is still outside after a time limit. A large height gap or a different
 * dimension sends it home by teleport at once, and if no spawn place is found there, the reset
 * callback moves the home instead.
 */
package ovh.corail.tombstone.entity.ai;

import java.util.EnumSet;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.ARGB;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

import ovh.corail.tombstone.helper.CallbackHandler;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.Location;
import ovh.corail.tombstone.helper.SpawnHelper;

public class ReturnHomeGoal<T extends PathfinderMob> extends Goal {
    /**
     * With a path, the walk may last 400 ticks before teleporting; without one, only 15 percent of
     * that, i.e. 60 ticks.
     */
    private static final int TELEPORT_DELAY = 400;
    private static final int MAX_VERTICAL_DISTANCE = 10;
    /**
     * The bounds of the random wait before a walk home starts, from 100 to 400 ticks inclusive.
     */
    private static final int MIN_RETURN_DELAY = 100;
    private static final int MAX_RETURN_DELAY = 400;

    private final T pathfinderMob;
    private final Function<T, GlobalPos> homeGetter;
    private final Consumer<T> homeReset;
    private final double speedModifier;
    private GlobalPos home;
    private int outsideHomeTicks = 0;
    private int returnDelay = MIN_RETURN_DELAY;
    private int returningTicks = 0;
    private boolean hasHomePath = false;

    public ReturnHomeGoal(T pathfinderMob, Function<T, GlobalPos> homeGetter, Consumer<T> homeReset, double speedModifier) {
        this.pathfinderMob = pathfinderMob;
        this.homeGetter = homeGetter;
        this.homeReset = homeReset;
        this.speedModifier = speedModifier;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        this.home = this.homeGetter.apply(this.pathfinderMob);
        // Being 10 or more blocks above or below home, or in another dimension, skips walking and
        // teleports right away.
        if (Math.abs(this.pathfinderMob.getY() - this.home.pos().getY()) >= MAX_VERTICAL_DISTANCE || !this.pathfinderMob.level().dimension().equals(this.home.dimension())) {
            forceTeleportHome();
            return false;
        }
        if (!isOutsideHomeRadius()) {
            if (outsideHomeTicks > 0) {
                outsideHomeTicks = 0;
                // nextInt(301) yields 0 to 300, so each time the mob is back inside the radius the
                // next wait is redrawn from 100 to 400.
                returnDelay = MIN_RETURN_DELAY + Helper.RANDOM.nextInt(MAX_RETURN_DELAY + 1 - MIN_RETURN_DELAY);
            }
            return false;
        }
        // Pre-increment: with a wait of 100, the goal starts on the 100th check in a row outside
        // the radius.
        return ++outsideHomeTicks >= returnDelay;
    }

    @Override
    public void start() {
        this.returningTicks = 0;
        // Clears the target so attack goals stop pulling the mob away while it heads home.
        this.pathfinderMob.setTarget(null);
        Vec3 homeCenter = Vec3.atBottomCenterOf(this.home.pos());
        // Accepts arriving within 3 blocks of the home's bottom center; a false result means no
        // path was found, which shortens the teleport delay.
        this.hasHomePath = this.pathfinderMob.getNavigation().moveTo(homeCenter.x, homeCenter.y, homeCenter.z, 3, this.speedModifier);
    }

    protected boolean isOutsideHomeRadius() {
        // The radius is the mob's own home radius, as set through setHomeTo, measured from the
        // home block's bottom center.
        return this.pathfinderMob.position().distanceTo(Vec3.atBottomCenterOf(this.home.pos())) > this.pathfinderMob.getHomeRadius();
    }

    @Override
    public boolean canContinueToUse() {
        // Goes on outside the radius without a path, or past its end, until the teleport delay.
        return (!this.pathfinderMob.getNavigation().isDone() || isOutsideHomeRadius()) && !this.pathfinderMob.hasControllingPassenger();
    }

    @Override
    public void tick() {
        this.returningTicks++;
        if (isOutsideHomeRadius()) {
            this.outsideHomeTicks++;
            int delay = this.hasHomePath ? TELEPORT_DELAY : (int) (TELEPORT_DELAY * 0.15d);
            if (this.returningTicks >= delay) {
                // The teleport waits until the mob is on the ground, so one in the air or swimming
                // keeps trying on later ticks.
                if (this.pathfinderMob.onGround()) {
                    forceTeleportHome();
                }
            }
        } else {
            outsideHomeTicks = 0;
        }
    }

    protected void forceTeleportHome() {
        outsideHomeTicks = 0;
        // The goal is stopped before the teleport, which itself runs later in a callback.
        stop();
        // Nothing happens if the server or the home dimension's level is unavailable; otherwise
        // flashes mark the old and new spots before the move.
        Optional.ofNullable(Helper.getServer()).map(s -> s.getLevel(this.home.dimension())).ifPresent(serverLevel -> CallbackHandler.addFastCallback(() -> {
            BlockPos startPos = pathfinderMob.blockPosition();
            serverLevel.sendParticles(ColorParticleOption.create(ParticleTypes.FLASH, ARGB.colorFromFloat(0.6F, 0.0F, 0.0F, 1.0F)), startPos.getX(), startPos.getY() + 0.5, startPos.getZ(), 1, 0, 0, 0, 0);
            serverLevel.sendParticles(ColorParticleOption.create(ParticleTypes.FLASH, ARGB.colorFromFloat(0.6F, 0.0F, 0.0F, 1.0F)), this.home.pos().getX(), this.home.pos().getY() + 0.5, this.home.pos().getZ(), 1, 0, 0, 0, 0);
            Location spawnPos = new SpawnHelper(serverLevel, this.home.pos()).findSpawnPlace();
            // When findSpawnPlace returns an origin location, no spot was found near home, so the
            // home is reset to the mob's current position instead.
            if (!spawnPos.isOrigin()) {
                Helper.teleport(this.pathfinderMob, spawnPos, serverLevel);
            } else {
                this.homeReset.accept(pathfinderMob);
            }
        }));
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public boolean isInterruptable() {
        return false;
    }
}
