// Stand-in for Minecraft's FishingRodItem: only the members this mod calls.
package net.minecraft.world.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.level.Level;

/** A use casts a hook, the next one retrieves it. */
public class FishingRodItem extends Item {
    public FishingRodItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (player.fishing != null) {
            if (!level.isClientSide()) {
                player.fishing.retrieve(player.getItemInHand(hand));
            }
        } else if (level instanceof ServerLevel) {
            // Luck and lure are always 0 here; Minecraft reads them from the rod's enchantments.
            level.addFreshEntity(new FishingHook(player, level, 0, 0));
        }
        return InteractionResult.SUCCESS;
    }
}
