// Stand-in for Minecraft's Mob: only the members this mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import org.jetbrains.annotations.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public abstract class Mob extends LivingEntity {
    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (level != null && !level.isClientSide()) {
            registerGoals();
        }
    }

    @Nullable
    private LivingEntity target;
    private final PathNavigation navigation = new PathNavigation(this);

    @Nullable
    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(@Nullable LivingEntity target) {
        this.target = target;
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    private boolean persistenceRequired;
    private boolean aggressive;

    public void setPersistenceRequired() {
        persistenceRequired = true;
    }

    public boolean isPersistenceRequired() {
        return persistenceRequired;
    }

    public boolean isAggressive() {
        return aggressive;
    }

    public void setAggressive(boolean aggressive) {
        this.aggressive = aggressive;
    }


    // goals, target, navigation and home
    public final GoalSelector goalSelector = new GoalSelector();


    public final GoalSelector targetSelector = new GoalSelector();


    public int ambientSoundTime;


    private boolean canPickUpLoot;


    private BlockPos homePosition = BlockPos.ZERO;


    private int homeRadius = -1;


    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16D);
    }


    protected void registerGoals() {
    }


    /** The goals are checked every other tick and ticked every tick, then the mob walks. */
    @Override
    public void aiStep() {
        super.aiStep();
        if (level().isClientSide()) {
            return;
        }
        if ((tickCount + getId()) % 2 != 0 && tickCount > 1) {
            targetSelector.tickRunningGoals(false);
            goalSelector.tickRunningGoals(false);
        } else {
            targetSelector.tick();
            goalSelector.tick();
        }
        navigation.tick();
    }


    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        return isAlive() ? mobInteract(player, hand) : InteractionResult.PASS;
    }


    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }


    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // No knockback or weapon effects follow the hit here, unlike Minecraft.
        final boolean hurt = target.hurtServer(level, damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
        if (hurt && target instanceof LivingEntity living) {
            setLastHurtMob(living);
        }
        return hurt;
    }


    /** Turns at once toward the entity. */
    public void lookAt(Entity entity, float maxYRotIncrease, float maxXRotIncrease) {
        // The turn limits are ignored and the pitch is left as is, unlike Minecraft, which caps
        // each turn by them and sets the pitch too.
        final Vec3 toward = entity.position().subtract(position());
        setYRot((float) (Mth.atan2(toward.z, toward.x) * (180D / Math.PI)) - 90F);
    }


    public int getAmbientSoundInterval() {
        return 80;
    }


    @Nullable
    protected SoundEvent getAmbientSound() {
        return null;
    }


    public void setCanPickUpLoot(boolean canPickUpLoot) {
        this.canPickUpLoot = canPickUpLoot;
    }


    /**
     * Does nothing here, unlike Minecraft, which removes mobs far from players or in peaceful
     * difficulty.
     */
    public void checkDespawn() {
    }


    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return true;
    }


    public boolean canBeLeashed() {
        return true;
    }


    public void setHomeTo(BlockPos pos, int radius) {
        this.homePosition = pos;
        this.homeRadius = radius;
    }


    public int getHomeRadius() {
        return homeRadius;
    }


    public net.minecraft.world.item.ItemStack getBodyArmorItem() {
        return getItemBySlot(EquipmentSlot.BODY);
    }


    // no leash in this host
    public boolean isLeashed() {
        return false;
    }
}
