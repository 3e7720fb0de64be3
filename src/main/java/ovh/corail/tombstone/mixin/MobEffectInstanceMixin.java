/*
 * Lets the mod's own effects tick on the client: after vanilla ticks an effect instance, on a
 * client-side level only, a TombstoneEffect that allows client ticks and is due this tick by its
 * duration and amplifier gets applyEffectTick with the entity and amplifier. The boolean result of
 * vanilla's tick is left as it is.
 */
package ovh.corail.tombstone.mixin;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ovh.corail.tombstone.effect.TombstoneEffect;

@Mixin(MobEffectInstance.class)
public class MobEffectInstanceMixin {

    @Inject(method = "tick", at = @At("RETURN"), cancellable = true)
    private void methodTick(LivingEntity entity, Runnable onExpiration, CallbackInfoReturnable<Boolean> callbackInfoReturnable) {
        if (entity.level().isClientSide()) {
            final MobEffectInstance effectInstance = (MobEffectInstance) (Object) this;
            final MobEffect effect = effectInstance.getEffect().value();
            if (effect instanceof TombstoneEffect tombstoneEffect && (tombstoneEffect.canClientTick() && effect.shouldApplyEffectTickThisTick(effectInstance.getDuration(), effectInstance.getAmplifier()))) {
                tombstoneEffect.applyEffectTick(entity, effectInstance.getAmplifier());
            }
        }
    }
}
