/*
 * Overrides the fishing hook's stop check for a player using the misadventure rod: the hook stays
 * out while its owner is present, alive and in range, and is discarded otherwise. For any other
 * held items the original check runs.
 */
package ovh.corail.tombstone.mixin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ovh.corail.tombstone.registry.ModItems;

@Mixin(value=FishingHook.class)
public abstract class FishingHookMixin extends Projectile {

    /**
     * Needed only to match the Projectile constructor so the abstract mixin class compiles.
     */
    private FishingHookMixin(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
    }

    @Inject(method="shouldStopFishing", at=@At("HEAD"), cancellable=true)
    private void shouldStopFishing(Player player, CallbackInfoReturnable<Boolean> cir) {
        boolean isMainHand = player.getMainHandItem().is(ModItems.fishing_rod_of_misadventure);
        // This check runs only when the main hand misses, and is skipped when the main hand holds
        // Items.FISHING_ROD.
        boolean isOffHand = !isMainHand && player.getOffhandItem().is(ModItems.fishing_rod_of_misadventure) && !player.getMainHandItem().is(Items.FISHING_ROD);
        // When neither hand qualifies, no return value is set and the original method continues.
        if (isMainHand || isOffHand) {
            // 1024 is a squared distance, so the hook stays up to 32 blocks away; at 33 blocks the
            // value is 1089 and fishing stops.
            if (!player.isRemoved() && player.isAlive() && distanceToSqr(player) <= 1024.0D) {
                cir.setReturnValue(false);
            } else {
                this.discard();
                cir.setReturnValue(true);
            }
        }
    }
}
