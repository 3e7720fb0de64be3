package ovh.corail.tombstone.entity.ai;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.util.LandRandomPos;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Random stroll toward the land spots the mob values most; in fluid it heads for land.
 */
public class WaterAvoidingRandomStrollGoal extends RandomStrollGoal {
    /**
     * Chance from 0 to 1 of taking the parent's stroll target instead of a plain land spot.
     */
    private final float probability;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier, float probability) {
        super(mob, speedModifier);
        this.probability = probability;
    }

    @Override
    @Nullable
    protected Vec3 getPosition() {
        // In any fluid, a land spot within 15 blocks across and 7 up or down is sought whatever
        // the probability. A null result means the goal does not start.
        if (this.mob.isInFluidType()) {
            return LandRandomPos.getPos(this.mob, 15, 7);
        }
        // with the given probability any stroll target will do, otherwise a valued land spot
        return this.mob.getRandom().nextFloat() >= this.probability ? LandRandomPos.getPos(this.mob, 10, 7) : super.getPosition();
    }
}
