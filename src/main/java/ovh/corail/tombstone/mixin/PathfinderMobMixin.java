/*
 * Makes active servant monsters score every candidate walk position as zero by intercepting
 * Monster's walk-target scoring before its own logic runs.
 */
package ovh.corail.tombstone.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.LevelReader;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ovh.corail.tombstone.capability.ServantEntityProvider;

@Mixin(Monster.class)
public class PathfinderMobMixin {

    /**
     * Setting a return value on this cancellable head injection skips the original method; with no
     * capability or an inactive servant, the normal score is used.
     */
    @Inject(method = "getWalkTargetValue", at = @At(value = "HEAD"), cancellable = true)
    private void methodGetWalkTargetValue(BlockPos pos, LevelReader level, CallbackInfoReturnable<Float> ci) {
        ((PathfinderMob) (Object) this).getCapability(ServantEntityProvider.SERVANT_ENTITY_CAPABILITY).filter(servant -> servant.isActive()).ifPresent(cap -> ci.setReturnValue(0f));
    }

}
