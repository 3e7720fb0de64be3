// Stand-in for Minecraft's VehicleEntity: only the members this mod calls.
package net.minecraft.world.entity.vehicle;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A rideable entity that takes hits: 40 points of damage, or a source that destroys at once, break it. */
public abstract class VehicleEntity extends Entity {
    private static final EntityDataAccessor<Integer> DATA_ID_HURT = SynchedEntityData.defineId(VehicleEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> DATA_ID_HURTDIR = SynchedEntityData.defineId(VehicleEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Float> DATA_ID_DAMAGE = SynchedEntityData.defineId(VehicleEntity.class, EntityDataSerializers.FLOAT);

    public VehicleEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_ID_HURT, 0);
        builder.define(DATA_ID_HURTDIR, 1);
        builder.define(DATA_ID_DAMAGE, 0.0F);
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isRemoved()) {
            return true;
        }
        // Here invulnerability blocks every source; Minecraft lets some sources through.
        if (isInvulnerable()) {
            return false;
        }
        setHurtDir(-getHurtDir());
        setHurtTime(10);
        setDamage(getDamage() + amount * 10.0F);
        // Minecraft's creative-player hit removes the vehicle at once with no drop; not here.
        if (getDamage() > 40.0F || shouldSourceDestroy(source)) {
            destroy(level, source);
        }
        return true;
    }

    protected boolean shouldSourceDestroy(DamageSource source) {
        return false;
    }

    protected void destroy(ServerLevel level, DamageSource source) {
        kill(level);
        // Ignores the entity-drops game rule and the custom name, unlike Minecraft.
        spawnAtLocation(level, new ItemStack(getDropItem()), 0F);
    }

    protected abstract Item getDropItem();

    public void setHurtTime(int hurtTime) {
        entityData.set(DATA_ID_HURT, hurtTime);
    }

    public int getHurtTime() {
        return entityData.get(DATA_ID_HURT);
    }

    public void setHurtDir(int hurtDir) {
        entityData.set(DATA_ID_HURTDIR, hurtDir);
    }

    public int getHurtDir() {
        return entityData.get(DATA_ID_HURTDIR);
    }

    public void setDamage(float damage) {
        entityData.set(DATA_ID_DAMAGE, damage);
    }

    public float getDamage() {
        return entityData.get(DATA_ID_DAMAGE);
    }
}
