/*
 * Replaces the damage step of evoker fangs whose persistent data passes the m_128441_ test for the
 * "spectral" key. The hook runs at the head of dealDamageTo and always cancels for those fangs, so
 * only this logic applies to them. Fangs without the key fall through to the vanilla body.
 */
package ovh.corail.tombstone.mixin;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EvokerFangs.class)
public abstract class EvokerFangsMixin extends Entity {

    private EvokerFangsMixin(EntityType<?> entityTypeIn, Level worldIn) {
        super(entityTypeIn, worldIn);
    }

    /**
     * Runs before the vanilla body and is cancellable, so the spectral branch can stop vanilla
     * damage completely.
     */
    @Inject(method = "dealDamageTo", at = @At("HEAD"), cancellable = true)
    private void methodDealDamageTo(LivingEntity target, CallbackInfo ci) {
        EvokerFangs evokerFangs = (EvokerFangs) (Object) this;
        if (evokerFangs.getPersistentData().m_128441_("spectral")) {
            LivingEntity owner = evokerFangs.m_19749_();

            // All three guards must pass before any damage or effect is applied, so the owner is
            // never hit by its own fangs.
            if (target.m_6084_() && !target.m_20147_() && target != owner) {
                // With no owner, the damage source is built without arguments. With an owner, the
                // source is built from these fangs and the owner.
                if (owner == null) {
                    target.m_6469_(this.m_269291_().m_269425_(), 10F);
                } else {
                    // The 10 damage is skipped when the owner's m_7307_ check on the target
                    // succeeds, but the effect below is still applied.
                    if (!owner.m_7307_(target)) {
                        target.m_6469_(this.m_269291_().m_269104_(this, owner), 10F);
                    }
                }

                // The effect lasts 5 ticks, and the owner is passed as the source entity, which
                // may be null here.
                target.m_147207_(new MobEffectInstance(MobEffects.f_19615_, 5), owner);
            }
            // Cancels for every spectral fang even when the guards fail, so vanilla damage never
            // runs for them.
            ci.cancel();
        }
    }
}
