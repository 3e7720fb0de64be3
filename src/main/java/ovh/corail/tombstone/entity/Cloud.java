/*
 * Cloud is an invisible, invulnerable entity with no physics whose only visible effect is smoke
 * drawn on the client in a synced color. The server counts ticks and removes the cloud once its
 * lifetime is reached. Color travels to clients through synced entity data. The tick count, color
 * and lifetime are all saved, so a reloaded cloud resumes its countdown instead of restarting it.
 */
package ovh.corail.tombstone.entity;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.network.packets.SpawnEntity;

import ovh.corail.tombstone.helper.ProxyHelper;
import ovh.corail.tombstone.helper.SerializationHelper;
import ovh.corail.tombstone.registry.ModEntities;

public final class Cloud extends Entity {
    /**
     * Synced so that clients tint the smoke with the color set on the server; it defaults to white
     * (0xffffff).
     */
    private static final EntityDataAccessor<Integer> DATA_COLOR = SynchedEntityData.defineId(Cloud.class, EntityDataSerializers.INT);

    /**
     * Lifetime in ticks, compared with tickCount on the server; 6000 is 300 seconds at the
     * standard 20 ticks per second.
     */
    private int lifetime = 6000;

    public Cloud(EntityType<Cloud> cloudType, Level level) {
        super(cloudType, level);
        noPhysics = true;
        setInvisible(true);
        setInvulnerable(true);
    }

    /**
     * Constructor used for the spawn packet; it ignores the packet and builds the cloud from the
     * registered type.
     */
    public Cloud(SpawnEntity ignoredSpawn, Level level) {
        this(ModEntities.cloud, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_COLOR, 0xffffff);
    }

    public int getColor() {
        return this.entityData.get(DATA_COLOR);
    }

    public void setColor(int color) {
        this.entityData.set(DATA_COLOR, color);
    }

    public void setLifetime(int lifetime) {
        this.lifetime = lifetime;
    }

    @Override
    public void tick() {
        // The client only draws smoke, two puffs a tick at 0.4 above the base; the server only
        // runs the countdown.
        if (level().isClientSide()) {
            ProxyHelper.produceGraveSmoke(level(), 2, getX(), getY() + 0.4, getZ(), getColor());
        } else if (tickCount >= lifetime) {
            discard();
        }
    }

    @Override
    public boolean hurtServer(ServerLevel serverLevel, DamageSource damageSource, float amount) {
        return false;
    }

    @Override
    public boolean isAttackable() {
        return false;
    }

    @Override
    public boolean canTeleport(Level fromLevel, Level toLevel) {
        return false;
    }

    @Override
    public boolean isPushedByFluid(FluidType type) {
        return false;
    }

    @Override
    public boolean shouldShowName() {
        return false;
    }

    @Override
    protected void readAdditionalSaveData(ValueInput valueInput) {
        // Restoring tick_count keeps the remaining lifetime; color and lifetime keep their
        // defaults when their keys are absent.
        this.tickCount = SerializationHelper.getInt(valueInput, "tick_count");
        SerializationHelper.getOptionalInt(valueInput, "color").ifPresent(this::setColor);
        SerializationHelper.getOptionalInt(valueInput, "lifetime").ifPresent(this::setLifetime);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput valueOutput) {
        SerializationHelper.setInt(valueOutput, "tick_count", this.tickCount);
        SerializationHelper.setInt(valueOutput, "color", this.getColor());
        SerializationHelper.setInt(valueOutput, "lifetime", this.lifetime);
    }

    @Override
    public PushReaction getPistonPushReaction() {
        return PushReaction.IGNORE;
    }
}
