/*
 * Hooks the start of vanilla's post-attack enchantment pass to run the mod's procs on each direct
 * hit by a living attacker on a living target. Weapon enchantments feed the weapon procs only when
 * the hit counts as a main-hand attack. Then boot, chest and helmet enchantments on the target
 * trigger its armor procs, and blessing is gathered over equipment slots. Each level is capped at
 * 10 before it reaches EnchantmentProcHelper. The callback never cancels, so the vanilla pass
 * still runs afterwards.
 */
package ovh.corail.tombstone.mixin;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ovh.corail.tombstone.helper.DamageCategory;
import ovh.corail.tombstone.helper.EnchantmentProcHelper;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.registry.ModEnchantments;

@Mixin(EnchantmentHelper.class)
public class EnchantmentHelperMixin {

    @Inject(method = "doPostAttackEffectsWithItemSource", at = @At("HEAD"), cancellable = true)
    private static void methodDoPostAttackEffectsWithItemSource(ServerLevel level, Entity entity, DamageSource damageSource, @Nullable ItemStack weapon, CallbackInfo callbackInfo) {
        // Only direct damage whose source entity is living, against a target still alive, runs any
        // proc.
        if (damageSource.isDirect() && damageSource.getEntity() instanceof LivingEntity attacker && entity instanceof LivingEntity target && entity.isAlive()) {
            if (weapon != null && !weapon.isEmpty() && isMainHand(attacker, target)) {
                // Magic siphon runs before the other weapon procs, so effects they add on this hit
                // cannot be stolen in the same hit.
                final int magicSiphonLevel = Helper.getEnchantmentLevelForItem(ModEnchantments.magic_siphon, weapon, level);
                if (magicSiphonLevel > 0) {
                    EnchantmentProcHelper.magicSiphon(attacker, target, Math.min(magicSiphonLevel, 10));
                }
                final int frostBiteLevel = Helper.getEnchantmentLevelForItem(ModEnchantments.frostbite, weapon, level);
                if (frostBiteLevel > 0) {
                    EnchantmentProcHelper.frostbite(attacker, target, Math.min(frostBiteLevel, 10));
                }
                final int plagueBringerLevel = Helper.getEnchantmentLevelForItem(ModEnchantments.plague_bringer, weapon, level);
                if (plagueBringerLevel > 0) {
                    EnchantmentProcHelper.plagueBringer(attacker, target, Math.min(plagueBringerLevel, 10));
                }
                final int incurableLevel = Helper.getEnchantmentLevelForItem(ModEnchantments.incurable_wounds, weapon, level);
                if (incurableLevel > 0) {
                    EnchantmentProcHelper.incurable(attacker, target, Math.min(incurableLevel, 10));
                }
            }
            // Armor procs need no weapon; the target is passed as the wearer.
            final ItemStack bootStack = target.getItemBySlot(EquipmentSlot.FEET);
            final int spectralBiteLevel = Helper.getEnchantmentLevelForItem(ModEnchantments.spectral_bite, bootStack, level);
            if (spectralBiteLevel > 0) {
                EnchantmentProcHelper.spectralBite(attacker, target, Math.min(spectralBiteLevel, 10));
            }
            final ItemStack armorStack = target.getItemBySlot(EquipmentSlot.CHEST);
            final int curseOfBonesLevel = Helper.getEnchantmentLevelForItem(ModEnchantments.curse_of_bones, armorStack, level);
            if (curseOfBonesLevel > 0) {
                EnchantmentProcHelper.curseOfBones(attacker, target, Math.min(curseOfBonesLevel, 10));
            }
            final ItemStack headStack = target.getItemBySlot(EquipmentSlot.HEAD);
            final int spectralConjurerLevel = Helper.getEnchantmentLevelForItem(ModEnchantments.spectral_conjurer, headStack, level);
            if (spectralConjurerLevel > 0) {
                EnchantmentProcHelper.spectralConjurer(attacker, target, Math.min(spectralConjurerLevel, 10));
            }
            int count = 0;
            int amplifierSum = 0;
            // Every slot is checked, hands included, and the loop stops at the fourth enchanted
            // piece; levels 2, 3 and 4 on three pieces give count 3 and sum 9.
            for (final EquipmentSlot slot : EquipmentSlot.values()) {
                final int lvl = Math.min(Helper.getEnchantmentLevelForItem(ModEnchantments.blessing, target.getItemBySlot(slot), target.level()), 10);
                if (lvl > 0) {
                    amplifierSum += lvl;
                    if (++count == 4) {
                        break;
                    }
                }
            }
            if (count > 0) {
                EnchantmentProcHelper.blessing(attacker, target, count, amplifierSum);
            }
        }
    }

    private static boolean isMainHand(LivingEntity attacker, LivingEntity target) {
        // Players rely on the persistent flag attack_mainhand, false when absent; other attackers
        // count as main-hand when the target's last damage source is not a projectile and was
        // recorded on the current world tick.
        return EntityHelper.isValidPlayer(attacker) ? EntityHelper.getPersistentTag((Player) attacker).getBooleanOr("attack_mainhand", false) : (target.getLastDamageSource() != null && !DamageCategory.isProjectile(target.getLastDamageSource()) && target.lastDamageStamp == TimeHelper.worldTicks(target.level()));
    }
}
