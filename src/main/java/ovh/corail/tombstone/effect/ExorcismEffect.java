package ovh.corail.tombstone.effect;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.ZombieVillager;

import ovh.corail.tombstone.ModTombstone;
import ovh.corail.tombstone.helper.DummyTargetEntity;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.registry.ModSounds;

/**
 * Keeps a zombie villager frozen, healed and untargeting while the effect lasts; any other entity
 * loses the effect on its next tick.
 */
public class ExorcismEffect extends MobEffect {

    public ExorcismEffect() {
        super(MobEffectCategory.NEUTRAL, 0xFF080A17);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (entity instanceof ZombieVillager zombieVillager) {
            // Moving to the previous-tick position each tick pins the entity in place.
            zombieVillager.m_6034_(zombieVillager.f_19790_, zombieVillager.f_19791_, zombieVillager.f_19792_);
            zombieVillager.f_21362_ = null;
            zombieVillager.f_20949_ = new DummyTargetEntity(zombieVillager.f_19853_);
            zombieVillager.m_21573_().m_26573_();
            zombieVillager.m_21153_(zombieVillager.m_21233_());
            // A small upward motion replaces any other velocity every tick.
            zombieVillager.m_20334_(0D, 0.01D, 0D);
            if (TimeHelper.atInterval(zombieVillager.f_19853_, 20)) {
                ModTombstone.PROXY.produceShadowStep(zombieVillager);
            }
            ModTombstone.PROXY.produceParticleCasting(zombieVillager, p -> true);
            if (zombieVillager.m_6060_()) {
                zombieVillager.m_20095_();
            }
            // Sound is played from the server side only, every 40 ticks, with pitch between 0.5
            // and 1.0.
            if (!zombieVillager.f_19853_.m_5776_() && zombieVillager.f_19797_ % 40 == 0) {
                ModSounds.playSoundAllAround(ModSounds.MAGIC_USE01, SoundSource.PLAYERS, zombieVillager.f_19853_, zombieVillager.m_142538_(), 0.5F, 0.5F + zombieVillager.f_19853_.f_46441_.nextFloat() * 0.5F);
            }
        } else {
            entity.m_21195_(this);
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }
}
