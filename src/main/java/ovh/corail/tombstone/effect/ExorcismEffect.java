/*
 * Acts only on zombie villagers. On the server it holds the mob still, clears its target and
 * navigation, keeps its health full and puts out fire. On the client it emits particles. Any other
 * entity is left as it is. The effect asks to tick on every tick, so these steps repeat for its
 * whole duration.
 */
package ovh.corail.tombstone.effect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.zombie.ZombieVillager;

import ovh.corail.tombstone.helper.DummyTargetEntity;
import ovh.corail.tombstone.helper.ProxyHelper;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.registry.ModSounds;

public class ExorcismEffect extends TombstoneEffect {

    public ExorcismEffect() {
        super(MobEffectCategory.NEUTRAL, 0xFF080A17);
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        if (entity instanceof ZombieVillager zombieVillager) {
            // Moving back to the previous-tick coordinates cancels any movement made since, so the
            // mob stays in place.
            zombieVillager.setPos(zombieVillager.xo, zombieVillager.yo, zombieVillager.zo);
            zombieVillager.setTarget(null);
            // A new DummyTargetEntity fills the last-attacker slot, so the real attacker is no
            // longer stored there.
            zombieVillager.setLastHurtByMob(new DummyTargetEntity(zombieVillager.level()));
            zombieVillager.getNavigation().stop();
            zombieVillager.setHealth(zombieVillager.getMaxHealth());
            // Motion is replaced with a small upward push rather than zero.
            zombieVillager.setDeltaMovement(0D, 0.01D, 0D);
            if (zombieVillager.isOnFire()) {
                zombieVillager.clearFire();
            }
            // Runs only on the server and once every 40 ticks of the mob's age. The pitch falls
            // between 0.5 and 1.0.
            if (!zombieVillager.level().isClientSide() && zombieVillager.tickCount % 40 == 0) {
                ModSounds.playSoundAllAround(ModSounds.magic_use01, SoundSource.PLAYERS, zombieVillager.level(), zombieVillager.blockPosition(), 0.5F, 0.5F + zombieVillager.level().random.nextFloat() * 0.5F);
            }
            // True means a zombie villager was handled; every other entity gets false.
            return true;
        }
        return false;
    }

    // the client part: particles
    @Override
    public void applyEffectTick(LivingEntity entity, int amplifier) {
        if (entity instanceof ZombieVillager zombieVillager) {
            // The shadow step fires once per 20-tick interval, while casting particles are
            // produced every tick with a filter that accepts every particle.
            if (TimeHelper.atInterval(zombieVillager.level(), 20)) {
                ProxyHelper.produceShadowStep(zombieVillager);
            }
            ProxyHelper.produceParticleCasting(zombieVillager, p -> true);
        }
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }
}
