/*
 * Base for target goals that make a mob join in on whatever its owner last hurt; subclasses only
 * supply the owner. canUse fires once for each new last-hurt timestamp on the owner, and start
 * makes that victim the mob's target.
 */
package ovh.corail.tombstone.entity.ai;

import java.util.EnumSet;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;

public abstract class OwnerHurtTargetGoal extends TargetGoal {
    private LivingEntity ownerLastHurt;
    /**
     * Starts at 0; the goal fires only when the owner's last-hurt timestamp changes, so one blow
     * by the owner causes at most one retarget.
     */
    private int timestamp;

    public OwnerHurtTargetGoal(Mob servant) {
        super(servant, false);
        this.setFlags(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        return getOwner().map(owner -> {
                    // Stored before the checks; start uses whatever the last successful canUse
                    // left here.
                    this.ownerLastHurt = owner.getLastHurtMob();
                    int lastHurtMobTimestamp = owner.getLastHurtMobTimestamp();
                    if (this.timestamp != lastHurtMobTimestamp && this.canAttack(this.ownerLastHurt, TargetingConditions.DEFAULT)) {
                        this.timestamp = lastHurtMobTimestamp;
                        return true;
                    }
                    return false;
        }).orElse(false);
    }

    @Override
    public void start() {
        this.mob.setTarget(this.ownerLastHurt);
        // Marks the owner's victim as the mob's last attacker, so the mob treats it as if it had
        // struck first.
        this.mob.setLastHurtByMob(ownerLastHurt);
        super.start();
    }

    protected abstract Optional<Player> getOwner();
}
