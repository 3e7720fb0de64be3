// Stand-in for Minecraft's MeleeAttackGoal: only the members this mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

/** Walks to the target and hits it when in reach, once every 20 ticks. */
public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private int ticksUntilNextAttack;

    /**
     * followingTargetEvenIfNotSeen is ignored; Minecraft uses it to keep chasing an unseen target.
     */
    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        final LivingEntity target = mob.getTarget();
        return target != null && target.isAlive();
    }

    @Override
    public void start() {
        ticksUntilNextAttack = 0;
    }

    @Override
    public void stop() {
        mob.getNavigation().stop();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        final LivingEntity target = mob.getTarget();
        if (target == null) {
            return;
        }
        mob.lookAt(target, 30F, 30F);
        mob.getNavigation().moveTo(target, speedModifier);
        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        // Fixed 2-block reach; Minecraft tests melee range from the bounding boxes.
        if (ticksUntilNextAttack <= 0 && mob.distanceToSqr(target) <= 4D && mob.level() instanceof ServerLevel serverLevel) {
            ticksUntilNextAttack = 20;
            mob.doHurtTarget(serverLevel, target);
        }
    }
}
