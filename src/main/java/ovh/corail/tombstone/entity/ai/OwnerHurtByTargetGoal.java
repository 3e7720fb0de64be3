/*
 * Base for target goals that make a mob attack whatever last hurt its owner; subclasses only
 * supply the owner. canUse fires once for each new hurt timestamp on the owner, and start hands
 * that attacker to the mob as its target.
 */
package ovh.corail.tombstone.entity.ai;

import java.util.EnumSet;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;

public abstract class OwnerHurtByTargetGoal extends TargetGoal {
    private LivingEntity ownerLastHurtBy;
    /**
     * Starts at 0, and only an owner hurt timestamp different from the stored one can start the
     * goal, so each hit on the owner triggers at most one retarget.
     */
    private int timestamp;

    public OwnerHurtByTargetGoal(Mob servant) {
        super(servant, false);
        this.setFlags(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        return getOwner().map(owner -> {
            // Stored even when canUse then returns false; start relies on the value from the last
            // successful check.
            this.ownerLastHurtBy = owner.getLastHurtByMob();
            int lastHurtByTimestamp = owner.getLastHurtByMobTimestamp();
            if (this.timestamp != lastHurtByTimestamp && this.canAttack(this.ownerLastHurtBy, TargetingConditions.DEFAULT)) {
                this.timestamp = lastHurtByTimestamp;
                return true;
            }
            return false;
        }).orElse(false);
    }

    @Override
    public void start() {
        this.mob.setTarget(this.ownerLastHurtBy);
        // Also records the attacker as the mob's own last attacker, as if the mob had been hit by
        // it.
        this.mob.setLastHurtByMob(ownerLastHurtBy);
        super.start();
    }

    protected abstract Optional<Player> getOwner();
}
