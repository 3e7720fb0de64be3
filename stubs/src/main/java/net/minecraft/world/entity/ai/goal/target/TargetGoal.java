// Stand-in for Minecraft's TargetGoal: only the members this mod calls.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

import org.jetbrains.annotations.Nullable;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;
    @Nullable
    protected LivingEntity targetMob;

    public TargetGoal(Mob mob, boolean mustSee) {
        this.mob = mob;
        this.mustSee = mustSee;
    }

    /** Goes on while the target lives and stays within the follow range. */
    @Override
    public boolean canContinueToUse() {
        final LivingEntity target = mob.getTarget() != null ? mob.getTarget() : targetMob;
        // No team, sight-memory or mob.canAttack checks here, unlike Minecraft's.
        if (target == null || !target.isAlive() || mob.distanceToSqr(target) > getFollowDistance() * getFollowDistance()) {
            return false;
        }
        mob.setTarget(target);
        return true;
    }

    protected double getFollowDistance() {
        return mob.getAttributeValue(Attributes.FOLLOW_RANGE);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        mob.setTarget(null);
        targetMob = null;
    }

    protected boolean canAttack(@Nullable LivingEntity target, TargetingConditions conditions) {
        // Minecraft's version also rejects allies and spots outside the mob's restriction area.
        return target != null && mob.level() instanceof ServerLevel serverLevel && conditions.test(serverLevel, mob, target);
    }
}
