// Stand-in for Minecraft's LeapAtTargetGoal: only the members this mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LeapAtTargetGoal extends Goal {
    private final Mob mob;
    private final float yd;

    public LeapAtTargetGoal(Mob mob, float yd) {
        this.mob = mob;
        this.yd = yd;
        setFlags(EnumSet.of(Flag.JUMP, Flag.MOVE));
    }

    /** On the ground, a target 2 to 4 blocks away, one time in five. */
    @Override
    public boolean canUse() {
        final LivingEntity target = mob.getTarget();
        if (target == null || !mob.onGround()) {
            return false;
        }
        final double distance = mob.distanceToSqr(target);
        // One in five here; Minecraft's draws one in three, reducedTickDelay(5).
        return distance >= 4D && distance <= 16D && mob.getRandom().nextInt(5) == 0;
    }

    @Override
    public boolean canContinueToUse() {
        return !mob.onGround();
    }

    @Override
    public void start() {
        final LivingEntity target = mob.getTarget();
        if (target != null) {
            // Minecraft also adds a fifth of the current motion.
            final Vec3 toward = new Vec3(target.getX() - mob.getX(), 0D, target.getZ() - mob.getZ()).normalize().scale(0.4D);
            mob.setDeltaMovement(toward.x, yd, toward.z);
        }
    }
}
