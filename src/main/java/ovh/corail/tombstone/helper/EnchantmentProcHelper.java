/*
 * Runs the mod's enchantment effects when a hit lands. The four armor procs reward the wearer, and
 * each waits out a delay stored as a target tick in the wearer's persistent data. The four weapon
 * procs act on the hit target with no delay. Odds come from testProc as the level (for blessing,
 * the count of enchanted pieces) over the enchantment's max level, and getScale turns the level
 * into a fraction that shortens delays and stretches some durations. checkCooldown runs before the
 * roll, and the deadline is written only after a successful proc, so a failed roll lets the next
 * hit try again.
 */
package ovh.corail.tombstone.helper;

import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.network.CMessageEffect;
import ovh.corail.tombstone.network.PacketHandler;
import ovh.corail.tombstone.registry.ModEffects;
import ovh.corail.tombstone.registry.ModEnchantments;
import ovh.corail.tombstone.registry.ModEntities;
import ovh.corail.tombstone.registry.ModTriggers;

public class EnchantmentProcHelper {
    /**
     * Persistent-data keys, one per delayed proc; each holds the wearer tickCount at which that
     * proc may fire again.
     */
    private static final String SPECTRAL_BITE_LAST_PROC_NBT_LONG = "spectral_bite_last_proc";
    private static final String BONE_SHIELD_LAST_PROC_NBT_LONG = "bone_shield_last_proc";
    private static final String BLESSING_LAST_PROC_NBT_LONG = "blessing_last_proc";
    private static final String SPECTRAL_CONJURER_LAST_PROC_NBT_LONG = "spectral_conjurer_last_proc";

    //not a real cooldown. just a delay before next proc.
    public static void spectralBite(LivingEntity attacker, LivingEntity wearer, int amplifier) {
        final int maxAmplifier = ModEnchantments.getMaxLevel(ModEnchantments.spectral_bite, wearer.level());
        final double scale = getScale(maxAmplifier, amplifier);
        // The delay goes from the max cooldown toward the min as scale rises; with max 30, min 10
        // and scale 0.6 it is 30 - (int)(0.6 * 20) = 18 seconds, then converted to ticks.
        final int delay = TimeHelper.tickFromSecond(ConfigTombstone.enchantments.maxCooldownSpectralBite.get() - (int) (scale * (ConfigTombstone.enchantments.maxCooldownSpectralBite.get() - ConfigTombstone.enchantments.minCooldownSpectralBite.get())));
        if (checkCooldown(wearer, SPECTRAL_BITE_LAST_PROC_NBT_LONG, delay) && testProc(maxAmplifier, amplifier)) {
            Helper.castSpectralBite(wearer, attacker, true);
            // Stores the deadline rather than the proc time, so checkCooldown can compare it
            // directly with the current tickCount.
            wearer.getPersistentData().putLong(SPECTRAL_BITE_LAST_PROC_NBT_LONG, wearer.tickCount + delay);
        }
    }

    //not a real cooldown. just a delay before next proc.
    public static void curseOfBones(LivingEntity attacker, LivingEntity wearer, int amplifier) {
        final int maxAmplifier = ModEnchantments.getMaxLevel(ModEnchantments.curse_of_bones, wearer.level());
        final double scale = getScale(maxAmplifier, amplifier);
        // Same delay formula as spectralBite, with the curse of bones bounds.
        final int delay = TimeHelper.tickFromSecond(ConfigTombstone.enchantments.maxCooldownCurseOfBones.get() - (int) (scale * (ConfigTombstone.enchantments.maxCooldownCurseOfBones.get() - ConfigTombstone.enchantments.minCooldownCurseOfBones.get())));
        if (checkCooldown(wearer, BONE_SHIELD_LAST_PROC_NBT_LONG, delay) && testProc(maxAmplifier, amplifier)) {
            // Level 1 maps to effect amplifier 0; the shield lasts 10 seconds at any level.
            final var effect = new MobEffectInstance(ModEffects.bone_shield, TimeHelper.tickFromSecond(10), amplifier - 1);
            EffectHelper.addEffect(wearer, effect);
            // Tells every player tracking the wearer about the new effect through the mod's own
            // message.
            PacketHandler.sendToAllTrackingPlayers(new CMessageEffect(wearer.getId(), effect), wearer);
            wearer.getPersistentData().putLong(BONE_SHIELD_LAST_PROC_NBT_LONG, wearer.tickCount + delay);
        }
    }

    // the chance of proc grows with the number of enchanted pieces (count)
    public static void blessing(LivingEntity attacker, LivingEntity wearer, int count, int amplifierSum) {
        // One fixed delay from config, not scaled by level.
        final int delay = TimeHelper.tickFromSecond(ConfigTombstone.enchantments.cooldownBlessing.get());
        // The chance is count over the max level, e.g. three enchanted pieces against a max level
        // of 4 succeed 3 times in 4.
        if (checkCooldown(wearer, BLESSING_LAST_PROC_NBT_LONG, delay) && testProc(ModEnchantments.getMaxLevel(ModEnchantments.blessing, wearer.level()), count)) {
            // Integer mean of the capped levels; the caller only calls with count of at least 1,
            // e.g. levels 2, 3 and 4 give 9 / 3 = 3.
            final int amplifierMean = amplifierSum / count;
            // A mean above 1 lets the amplifier land anywhere from 0 to count inclusive; a mean of
            // 0 or 1 keeps it at 0.
            final int effectAmplifier = amplifierMean > 1 ? wearer.getRandom().nextInt(count + 1) : 0;
            // Each mean level adds 3 seconds: mean 3 gives 36 seconds.
            final int effectDuration = TimeHelper.tickFromSecond(27 + amplifierMean * 3);
            // getRandomEffect may return null; then nothing is applied, yet the delay below is
            // still recorded.
            Optional.ofNullable(EffectHelper.getRandomEffect(effectDuration, false, true, i -> effectAmplifier)).ifPresent(e -> EffectHelper.addEffect(wearer, e));
            wearer.getPersistentData().putLong(BLESSING_LAST_PROC_NBT_LONG, wearer.tickCount + delay);
        }
    }

    //not a real cooldown. just a delay before next proc.
    public static void spectralConjurer(LivingEntity attacker, LivingEntity wearer, int amplifier) {
        final int maxAmplifier = ModEnchantments.getMaxLevel(ModEnchantments.spectral_conjurer, wearer.level());
        final double scale = getScale(maxAmplifier, amplifier);
        final int delay = TimeHelper.tickFromSecond(ConfigTombstone.enchantments.maxCooldownSpectralConjurer.get() - (int) (scale * (ConfigTombstone.enchantments.maxCooldownSpectralConjurer.get() - ConfigTombstone.enchantments.minCooldownSpectralConjurer.get())));
        if (checkCooldown(wearer, SPECTRAL_CONJURER_LAST_PROC_NBT_LONG, delay) && testProc(maxAmplifier, amplifier)) {
            // The wolf lives maxDurationSpectralConjurer seconds times scale, truncated, e.g. 60 *
            // 0.6 = 36 seconds, and gets the wearer as owner only when the wearer passes
            // isValidPlayer.
            Helper.spawnSpectralWolf(wearer.level(), wearer.blockPosition(), TimeHelper.tickFromSecond((int) (ConfigTombstone.enchantments.maxDurationSpectralConjurer.get() * scale)), EntityHelper.isValidPlayer(wearer) ? (Player) wearer : null);
            wearer.getPersistentData().putLong(SPECTRAL_CONJURER_LAST_PROC_NBT_LONG, wearer.tickCount + delay);
        }
    }

    public static void plagueBringer(LivingEntity attacker, LivingEntity target, int amplifier) {
        // No delay here: every hit rolls the level against the max level.
        if (testProc(ModEnchantments.getMaxLevel(ModEnchantments.plague_bringer, attacker.level()), amplifier)) {
            //amplifier 0 at level 1, otherwise in the upper half of the level
            final int effectAmplifier = amplifier == 1 ? 0 : attacker.getRandom().nextInt(amplifier / 2) + amplifier / 2;
            // For the amplifier above, level 5 gives nextInt(2) + 2, so 2 or 3, and level 2 always
            // gives 1.
            final MobEffectInstance effect = EffectHelper.getRandomEffect(TimeHelper.tickFromSecond(ConfigTombstone.enchantments.durationPlagueBringer.get()), true, true, i -> effectAmplifier);
            if (effect != null) {
                target.addEffect(effect);
                // The attacker gets the same effect only when it is not a grave guardian, the nerf
                // option is on, and it is not a player with bad alignment.
                final boolean canAffectAttacker = (attacker.getType() != ModEntities.grave_guardian)
                        && ConfigTombstone.enchantments.nerfPlagueBringer.get()
                        && (!EntityHelper.isValidPlayer(attacker) || !EntityHelper.isBadAlignment((Player) attacker));
                if (canAffectAttacker) {
                    // A new instance copied from the target's, so the two entities do not share
                    // one object.
                    attacker.addEffect(new MobEffectInstance(effect));
                }
            }
        }
    }

    public static void magicSiphon(LivingEntity attacker, LivingEntity target, int amplifier) {
        // Skipped only when the rule is DISALLOW and the target is a player.
        if (!ConfigTombstone.enchantments.magicSiphonOnPlayerRule.get().equals(ConfigTombstone.Enchantments.MagicSiphonOnPlayerRule.DISALLOW) || !EntityHelper.isValidPlayer(target)) {
            if (testProc(ModEnchantments.getMaxLevel(ModEnchantments.magic_siphon, attacker.level()), amplifier)) {
                // One random active effect that passes isAllowedEffect; with none, nothing
                // happens.
                Helper.getRandomInList(target.getActiveEffects().stream().filter(EffectHelper::isAllowedEffect).collect(Collectors.toList())).ifPresent(effectInstance -> {
                    final int effectDuration = effectInstance.getDuration();
                    int stolenDuration = TimeHelper.tickFromMinute(ConfigTombstone.enchantments.maxDurationMagicSiphon.get());
                    // Theft is capped at what the target has left, except for infinite effects,
                    // which give the full configured amount.
                    if (!effectInstance.isInfiniteDuration() && stolenDuration > effectDuration) {
                        stolenDuration = effectDuration;
                    }
                    if (ConfigTombstone.enchantments.magicSiphonOnPlayerRule.get().equals(ConfigTombstone.Enchantments.MagicSiphonOnPlayerRule.NERFED) && EntityHelper.isValidPlayer(target)) {
                        // NERFED cuts the amount to a tenth against players, e.g. 1200 ticks
                        // become 120; very short effects can drop to 0 and end the siphon below.
                        stolenDuration /= 10;
                    }
                    // Returning here also skips the steal trigger, since nothing was taken.
                    if (stolenDuration < 1) {
                        return;
                    }
                    final int oldDuration = EffectHelper.getDuration(attacker, effectInstance.getEffect(), effectInstance.getAmplifier());
                    // The stolen time is added to any duration the attacker already has at that
                    // amplifier, only when getDuration reports 0 or more.
                    if (oldDuration >= 0) {
                        attacker.addEffect(new MobEffectInstance(effectInstance.getEffect(), Mth.clamp(stolenDuration + oldDuration, -1, Integer.MAX_VALUE), effectInstance.getAmplifier()));
                    }
                    // Infinite effects stay on the target untouched.
                    if (!effectInstance.isInfiniteDuration()) {
                        // Copied before clearing so the remaining duration can be put back.
                        final MobEffectInstance targetEffectInstance = new MobEffectInstance(effectInstance);
                        EffectHelper.clearEffect(target, effectInstance.getEffect());
                        // With 600 ticks left and 200 stolen the target gets the effect back at
                        // 400; stealing all of it just removes the effect.
                        if (stolenDuration < effectDuration) {
                            targetEffectInstance.duration -= stolenDuration;
                            target.addEffect(targetEffectInstance);
                        }
                        // Clamps health in case the removed effect had raised the maximum.
                        if (target.getHealth() > target.getMaxHealth()) {
                            target.setHealth(target.getMaxHealth());
                        }
                    }
                    if (EntityHelper.isValidServerPlayer(attacker)) {
                        ModTriggers.steal_effect.trigger((ServerPlayer) attacker);
                    }
                });
            }
        }
    }

    public static void frostbite(LivingEntity attacker, LivingEntity target, int amplifier) {
        // Targets that cannot freeze are skipped before the roll.
        if (target.canFreeze() && testProc(ModEnchantments.getMaxLevel(ModEnchantments.frostbite, attacker.level()), amplifier)) {
            target.addEffect(new MobEffectInstance(ModEffects.frostbite, 200, amplifier - 1));
        }
    }

    public static void incurable(LivingEntity attacker, LivingEntity target, int amplifier) {
        // No roll: each hit extends incurable at the same amplifier by 20 ticks per level, so
        // level 3 adds 60 ticks.
        final int oldDuration = EffectHelper.getDuration(target, ModEffects.incurable, amplifier - 1);
        if (oldDuration >= 0) {
            target.addEffect(new MobEffectInstance(ModEffects.incurable, Mth.clamp(amplifier * 20 + oldDuration, -1, Integer.MAX_VALUE), amplifier - 1));
        }
    }

    private static boolean checkCooldown(LivingEntity entity, String cooldownName, int delay) {
        final CompoundTag persistentData = entity.getPersistentData();
        // A missing key, or one that holds no number, means no pending delay.
        final boolean valid = persistentData.getLong(cooldownName).isEmpty();
        if (valid) {
            return true;
        }
        // Ticks still to wait: stored deadline minus the current tickCount.
        final long timeLeft = persistentData.getLongOr(cooldownName, 0L) - entity.tickCount;
        if (timeLeft <= 0L) {
            // Dropping the key lets later checks take the early return above.
            persistentData.remove(cooldownName);
            return true;
        }
        // A stored wait longer than the delay now computed, e.g. after the level rose, is pulled
        // in to tickCount + delay.
        if (timeLeft > delay) {
            persistentData.putLong(cooldownName, entity.tickCount + delay);
        }
        return false;
    }

    /**
     * Succeeds with probability chance / maxChance, always once chance reaches maxChance;
     * maxChance must be positive for nextInt. With maxChance 5 and chance 2, rolls 0 and 1 pass,
     * so 40%.
     */
    private static boolean testProc(int maxChance, int chance) {
        return Helper.RANDOM.nextInt(maxChance) < chance;
    }

    /**
     * Level as a fraction of the max, capped at 1: level 3 of 5 gives 0.6, level 7 of 5 gives 1.0.
     */
    private static double getScale(int max, int amplifier) {
        return (double) Math.min(amplifier, max) / (double) max;
    }
}
