// Stand-in for Minecraft's HurtByTargetGoal: only the members this mod calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Arrays;
import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

/** Targets what last hurt the mob, once per hit; the classes given are never retaliated against. */
public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] toIgnoreDamage;
    private int timestamp;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
        setFlags(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        final LivingEntity attacker = mob.getLastHurtByMob();
        // Ignores the universalAnger game rule, which Minecraft checks for player attackers.
        if (mob.getLastHurtByMobTimestamp() == timestamp || attacker == null || Arrays.stream(toIgnoreDamage).anyMatch(c -> c.isInstance(attacker))) {
            return false;
        }
        return canAttack(attacker, TargetingConditions.DEFAULT);
    }

    @Override
    public void start() {
        mob.setTarget(mob.getLastHurtByMob());
        targetMob = mob.getTarget();
        timestamp = mob.getLastHurtByMobTimestamp();
    }
}
