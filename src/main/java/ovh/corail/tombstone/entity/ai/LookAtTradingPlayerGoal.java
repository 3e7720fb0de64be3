/*
 * Makes a merchant mob turn toward the player it is trading with, rather than the nearest player,
 * as long as that player exists and the mob is not targeting an enemy.
 */
package ovh.corail.tombstone.entity.ai;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.Merchant;

import ovh.corail.tombstone.helper.EntityHelper;

public class LookAtTradingPlayerGoal<T extends Mob & Merchant> extends LookAtPlayerGoal {
    private final T mob;

    public LookAtTradingPlayerGoal(T mob) {
        super(mob, Player.class, 8.0F);
        this.mob = mob;
    }

    @Override
    public boolean canUse() {
        if (this.mob.getTradingPlayer() != null && !EntityHelper.targetAnEnemy(mob)) {
            // Sets the look target directly to the trading player, skipping the base class's
            // search for the nearest player within 8 blocks.
            this.lookAt = this.mob.getTradingPlayer();
            return true;
        }
        return false;
    }
}
