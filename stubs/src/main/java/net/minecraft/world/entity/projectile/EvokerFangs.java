// Stand-in for Minecraft's EvokerFangs: only the members this mod calls.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.Nullable;

/** Fangs that bite what stands on them once their warmup is over, then vanish. */
public class EvokerFangs extends Entity {
    // opened to subclasses in the host by an access transformer
    public int warmupDelayTicks;
    private int lifeTicks = 22;
    @Nullable
    private LivingEntity owner;
    @Nullable
    private UUID ownerUUID;

    public EvokerFangs(EntityType<? extends EvokerFangs> type, Level level) {
        super(type, level);
    }

    public void setOwner(@Nullable LivingEntity owner) {
        this.owner = owner;
        this.ownerUUID = owner == null ? null : owner.getUUID();
    }

    @Nullable
    public LivingEntity getOwner() {
        if (owner == null && ownerUUID != null && level() instanceof ServerLevel serverLevel && serverLevel.getEntity(ownerUUID) instanceof LivingEntity living) {
            owner = living;
        }
        return owner;
    }

    @Override
    public void tick() {
        super.tick();
        // Sends no spike event to clients, unlike Minecraft.
        if (!level().isClientSide() && --warmupDelayTicks < 0) {
            if (warmupDelayTicks == -8) {
                for (LivingEntity target : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(0.2D, 0D, 0.2D))) {
                    dealDamageTo(target);
                }
            }
            if (--lifeTicks < 0) {
                discard();
            }
        }
    }

    // private in the host, opened by an access transformer so that subclasses bite their own way
    public void dealDamageTo(LivingEntity target) {
        final LivingEntity owner = getOwner();
        if (target.isAlive() && !target.isInvulnerable() && target != owner && level() instanceof ServerLevel serverLevel) {
            // Always plain magic damage; Minecraft spares the owner's allies and credits an owner
            // with indirect magic.
            target.hurtServer(serverLevel, damageSources().magic(), 6.0F);
        }
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.putInt("Warmup", warmupDelayTicks);
        if (ownerUUID != null) {
            output.store("Owner", net.minecraft.core.UUIDUtil.CODEC, ownerUUID);
        }
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        warmupDelayTicks = input.getIntOr("Warmup", 0);
        ownerUUID = input.read("Owner", net.minecraft.core.UUIDUtil.CODEC).orElse(null);
    }
}
