/*
 * Holds a merchant mob still while a player is trading with it. canUse requires the mob to be
 * alive, not targeting an enemy, not in a fluid, on the ground and not just hurt, with the trading
 * player within 4 blocks and a container menu open. start stops its navigation and stop clears the
 * trading player, so a failed condition ends the trade.
 */
package ovh.corail.tombstone.entity.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.Merchant;

import ovh.corail.tombstone.helper.EntityHelper;

public class TradeWithPlayerGoal<T extends Mob & Merchant> extends Goal {
    private final T mob;

    public TradeWithPlayerGoal(T mob) {
        this.mob = mob;
        // Claiming move and jump keeps stroll and jump goals from moving the mob during a trade.
        this.setFlags(EnumSet.of(Flag.JUMP, Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (!this.mob.isAlive()) {
            return false;
        } else if (EntityHelper.targetAnEnemy(mob)) {
            return false;
        } else if (this.mob.isInFluidType()) {
            return false;
        } else if (!this.mob.onGround()) {
            return false;
        } else if (this.mob.hurtMarked) {
            return false;
        } else {
            Player player = this.mob.getTradingPlayer();
            if (player == null) {
                return false;
            } else if (this.mob.distanceToSqr(player) > 16.0D) {
                return false;
            } else {
                return player.containerMenu != null;
            }
        }
    }

    @Override
    public void start() {
        this.mob.getNavigation().stop();
    }

    @Override
    public void stop() {
        // Clearing the trading player is what ends the trade, since canUse then finds no player.
        this.mob.setTradingPlayer(null);
    }
}
