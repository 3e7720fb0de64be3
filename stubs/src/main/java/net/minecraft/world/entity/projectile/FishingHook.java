// Stand-in for Minecraft's FishingHook: only the members this mod calls (FishingHookMixin's target).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class FishingHook extends Projectile {
    public FishingHook(EntityType<? extends FishingHook> type, Level level) {
        super(type, level);
    }

    // the owner keeps fishing while alive, within 32 blocks and holding a rod
    private boolean shouldStopFishing(Player player) {
        if (!player.isRemoved() && player.isAlive() && (player.getMainHandItem().is(Items.FISHING_ROD) || player.getOffhandItem().is(Items.FISHING_ROD)) && distanceToSqr(player) <= 1024.0D) {
            return false;
        }
        discard();
        return true;
    }
}
