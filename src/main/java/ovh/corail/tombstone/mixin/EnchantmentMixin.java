/*
 * Raises the value vanilla EnchantmentHelper.getSneakingSpeedBonus returns by adding tombstone
 * bonuses after it runs. The bonus sums three terms: one built from m_21124_ for the discretion
 * effect, the shadow step level, and the shadow_walker perk level, each scaled by 0.1; the last
 * two apply only to valid players. The result is capped at 1.
 */
package ovh.corail.tombstone.mixin;

import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.registry.ModEffects;
import ovh.corail.tombstone.registry.ModPerks;

@Mixin(EnchantmentHelper.class)
public abstract class EnchantmentMixin {

    @Inject(method = "getSneakingSpeedBonus", at = @At("RETURN"), cancellable = true)
    private static void getSneakingSpeedBonus(final LivingEntity entity, final CallbackInfoReturnable<Float> callbackInfoReturnable) {
        // The effect term is (m_19564_() + 1) * 0.1 on what m_21124_ returns, or 0 when it returns
        // null.
        float modifier = Optional.ofNullable(entity.m_21124_(ModEffects.discretion)).map(e -> (e.m_19564_() + 1) * 0.1F).orElse(0F);
        if (EntityHelper.isValidPlayer(entity)) {
            final Player player = (Player) entity;
            // Example: shadow step level 2 and shadow_walker level 1 add 0.3.
            modifier += (EntityHelper.getShadowStepLevel(player) * 0.1F) + (EntityHelper.getPerkLevelWithBonus(player, ModPerks.shadow_walker) * 0.1F);
        }
        // The vanilla result is left untouched when no bonus applies. Otherwise, vanilla 0.3 plus
        // 0.3 gives 0.6, and 0.9 plus 0.3 is capped at 1.0.
        if (modifier > 0) {
            callbackInfoReturnable.setReturnValue(Math.min(callbackInfoReturnable.getReturnValueF() + modifier, 1F));
        }
    }
}
