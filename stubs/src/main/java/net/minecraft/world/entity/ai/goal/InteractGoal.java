// Stand-in for Minecraft's InteractGoal: only the members this mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class InteractGoal extends LookAtPlayerGoal {
    /**
     * probability is ignored; Minecraft's uses it in place of 0.02.
     */
    public InteractGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance, float probability) {
        super(mob, lookAtType, lookDistance);
        setFlags(EnumSet.of(Flag.LOOK, Flag.MOVE));
    }
}
