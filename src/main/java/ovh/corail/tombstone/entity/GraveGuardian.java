/*
 * Defines a merchant mob that also fights enemies and returns to a remembered home. The
 * stay-near-home goal asks for the home, which is set lazily to the current block on first use or
 * restored from save data. Either way it is passed to setHomeTo with a 16-block radius. On the
 * client, each tick eases the cape and bob fields toward the entity's position and speed, keeping
 * the previous values so the renderer can interpolate.
 */
package ovh.corail.tombstone.entity;

import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.entity.ai.StayNearHome;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Location;
import ovh.corail.tombstone.helper.SerializationHelper;

/**
 * The skeleton merchant of the graveyards: trades for grave items, fights enemies and stays near
 * the place it was summoned.
 */
public class GraveGuardian extends AbstractMerchant {
    private static final int HOME_RADIUS = 16;
    @Nullable
    private GlobalPos home = null;
    // trailing cape position and body bob, read by the renderer
    public double xCloakO, yCloakO, zCloakO, xCloak, yCloak, zCloak;
    public float oBob, bob;

    public GraveGuardian(EntityType<? extends GraveGuardian> type, Level level) {
        super(type, level);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0D, false));
        // Priority 5, so floating (0) and melee (2) win over returning home; the goal reads and
        // resets the home through these two method references.
        goalSelector.addGoal(5, new StayNearHome<>(this, GraveGuardian::getHome, GraveGuardian::resetHome, 0.6D));
        targetSelector.addGoal(1, new HurtByTargetGoal(this));
        // Random interval 10 and must-see true; the selector accepts only mobs that
        // EntityHelper.isEnemy reports as enemies.
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Mob.class, 10, true, false, (livingEntity, serverLevel) -> EntityHelper.isEnemy(livingEntity)));
    }

    /**
     * Never returns null: if no home was loaded, the first call fixes the current block as home.
     */
    public GlobalPos getHome() {
        if (home == null) {
            resetHome();
        }
        return home;
    }

    /**
     * The goal also calls this, so a reset moves both the stored home and the restriction centre
     * to the block the mob stands on now.
     */
    public void resetHome() {
        home = GlobalPos.of(level().dimension(), blockPosition());
        setHomeTo(home.pos(), HOME_RADIUS);
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide()) {
            xCloakO = xCloak;
            yCloakO = yCloak;
            zCloakO = zCloak;
            // Each tick closes a quarter of the gap: with the cape at x=0 and the entity at x=4,
            // the cape goes to 1, then to 1.75.
            xCloak += (getX() - xCloak) * 0.25D;
            yCloak += (getY() - yCloak) * 0.25D;
            zCloak += (getZ() - zCloak) * 0.25D;
            oBob = bob;
            // Horizontal speed is capped at 0.1 and approached by 40% per tick; with bob 0 and
            // speed 0.3, bob becomes 0.04.
            bob += ((float) Math.min(0.1D, getDeltaMovement().horizontalDistance()) - bob) * 0.4F;
        }
    }

    @Override
    public void addAdditionalSaveData(ValueOutput valueOutput) {
        super.addAdditionalSaveData(valueOutput);
        // Nothing is written before a home exists. On load, the key is then absent, home stays
        // null, and it is set lazily wherever the mob stands.
        if (home != null) {
            SerializationHelper.setLocation(valueOutput, "home_position", new Location(home));
        }
    }

    @Override
    public void readAdditionalSaveData(ValueInput valueInput) {
        super.readAdditionalSaveData(valueInput);
        // The restriction is applied again along with the loaded home, so the 16-block radius
        // holds from the first tick after loading.
        SerializationHelper.getLocation(valueInput, "home_position").ifPresent(location -> {
            home = location.asGlobalPos();
            setHomeTo(home.pos(), HOME_RADIUS);
        });
    }

    public static AttributeSupplier createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 40.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.3D)
                .add(Attributes.ATTACK_DAMAGE, 6.0D)
                .add(Attributes.ARMOR, 10.0D)
                .build();
    }
}
