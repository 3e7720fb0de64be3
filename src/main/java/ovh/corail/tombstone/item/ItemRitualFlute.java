/*
 * Opens the ritual flute screen on the client, but only when the flute is used from the main hand
 * and the main-hand item has no global cooldown.
 */
package ovh.corail.tombstone.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.ProxyHelper;

/**
 * Played from the main hand: the client opens the flute's screen, unless the flute is cooling down.
 */
public class ItemRitualFlute extends ItemGeneric {
    public ItemRitualFlute() {
        super("ritual_flute");
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Once the hand is the main hand, the main-hand item is this flute. PASS lets the use fall
        // through to other handling.
        if (hand != InteractionHand.MAIN_HAND || EntityHelper.hasGlobalItemCooldown(player, player.getMainHandItem())) {
            return InteractionResult.PASS;
        }
        if (level.isClientSide()) {
            ProxyHelper.openRitualFlute();
        }
        return InteractionResult.SUCCESS;
    }
}
