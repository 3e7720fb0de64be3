/*
 * SpectralBite is an evoker-fangs entity whose damage step, dealDamageTo, skips dead,
 * invulnerable, owner and allied targets. When the spectral flag is set, it adds 5 ticks of wither
 * on top of any the target already has. It then deals a fixed amount of magic damage, indirect and
 * tied to the owner when there is one. The damage and spectral flag are set through setters and
 * saved with the entity.
 */
package ovh.corail.tombstone.entity;

import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraftforge.network.packets.SpawnEntity;

import ovh.corail.tombstone.helper.EffectHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.SerializationHelper;
import ovh.corail.tombstone.registry.ModEntities;

public class SpectralBite extends EvokerFangs {
    private boolean isSpectral = false;
    /**
     * Hit damage applied per bite; it stays 1 unless it is set or loaded.
     */
    private int damage = 1;

    public SpectralBite(EntityType<? extends SpectralBite> entityType, Level level) {
        super(entityType, level);
    }

    public SpectralBite(Level level, double x, double y, double z, float rotRad, int warmupDelayTicks, LivingEntity owner) {
        this(ModEntities.spectral_bite, level);
        this.warmupDelayTicks = warmupDelayTicks;
        this.setOwner(owner);
        // Converts the radian heading to degrees; for example, π/2 gives 90.
        this.setYRot(rotRad * (180F / (float) Math.PI));
        this.setPos(x, y, z);
    }

    /**
     * Constructor used for the spawn packet; it ignores the packet and builds the bite from the
     * registered type.
     */
    public SpectralBite(SpawnEntity ignoredSpawn, Level level) {
        this(ModEntities.spectral_bite, level);
    }

    public void dealDamageTo(LivingEntity target) {
        // Damage and effects apply only on the server.
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }
        LivingEntity owner = getOwner();
        if (!target.isAlive() || target.isInvulnerable() || target == owner) {
            return;
        }
        // An ownerless bite maps to false here and carries on.
        if (Optional.ofNullable(owner).map(o -> o.isAlliedTo(target)).orElse(false)) {
            return;
        }
        if (isSpectral) {
            // Wither stacks: an existing 40 ticks becomes 45, at amplifier 0. A negative result
            // from getDuration skips the effect.
            int oldDuration = EffectHelper.getDuration(target, MobEffects.WITHER, 0);
            if (oldDuration >= 0) {
                target.addEffect(new MobEffectInstance(MobEffects.WITHER, 5 + oldDuration, 0), owner);
            }
        }
        // An ownerless bite deals plain magic damage. An owned bite deals indirect magic with this
        // entity as the direct source and the owner as the attacker.
        if (owner == null) {
            Helper.hurtWithoutCooldown(serverLevel, target, damageSources().magic(), damage);
        } else if (!owner.isAlliedTo(target)) {
            Helper.hurtWithoutCooldown(serverLevel, target, damageSources().indirectMagic(this, owner), damage);
        }
    }

    @Override
    public void addAdditionalSaveData(ValueOutput valueOutput) {
        super.addAdditionalSaveData(valueOutput);
        SerializationHelper.setInt(valueOutput, "damage", damage);
        SerializationHelper.setBoolean(valueOutput, "is_spectral", isSpectral);
    }

    @Override
    public void readAdditionalSaveData(ValueInput valueInput) {
        super.readAdditionalSaveData(valueInput);
        // A missing damage key keeps the current value, which is 1 by default.
        SerializationHelper.getOptionalInt(valueInput, "damage").ifPresent(this::setDamage);
        this.isSpectral = SerializationHelper.getBoolean(valueInput, "is_spectral");
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }

    public void setSpectral(boolean isSpectral) {
        this.isSpectral = isSpectral;
    }
}
