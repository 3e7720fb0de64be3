// Stand-in for Minecraft's TargetingConditions: only the members this mod calls.
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class TargetingConditions {
    public static final TargetingConditions DEFAULT = new TargetingConditions();

    /** A living target other than the attacker, not an invulnerable (creative) player. */
    public boolean test(ServerLevel level, LivingEntity attacker, LivingEntity target) {
        // Unlike Minecraft, ignores teams, sight and peaceful difficulty.
        return target != attacker && target.isAlive() && !(target instanceof Player && target.isInvulnerable());
    }

    @FunctionalInterface
    public interface Selector {
        boolean test(LivingEntity target, ServerLevel level);
    }
}
