/*
 * Defines a summoned wolf that fights for an optional owner, stays near a home point and removes
 * itself once its tick count reaches its lifetime. The goals registered at construction call back
 * into it: ReturnHomeGoal reads the home through getHome and calls resetHome when no spawn place
 * is found, and the two owner goals resolve the owner through getOwner from the stored profile id.
 * On the server, each tick heals it at a 20-tick interval and discards it when its time is up.
 * Save data keeps lifetime, tick count, home and owner, so a reloaded wolf resumes where it was.
 */
package ovh.corail.tombstone.entity;

import com.mojang.authlib.GameProfile;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LeapAtTargetGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.wolf.WolfSoundVariants;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.network.packets.SpawnEntity;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.entity.ai.OwnerHurtByTargetGoal;
import ovh.corail.tombstone.entity.ai.OwnerHurtTargetGoal;
import ovh.corail.tombstone.entity.ai.ReturnHomeGoal;
import ovh.corail.tombstone.entity.ai.WaterAvoidingRandomStrollGoal;
import ovh.corail.tombstone.helper.EffectHelper;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Location;
import ovh.corail.tombstone.helper.SerializationHelper;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.registry.ModEntities;

public class SpectralWolf extends Animal {
    /**
     * Passed to setHomeTo whenever the home is set or restored; ReturnHomeGoal measures against
     * the resulting home radius, so the wolf may roam about 30 blocks from home.
     */
    private static final int HOME_RADIUS = 30;

    /**
     * Null until getHome, resetHome or save data sets it; getHome fills it in lazily from the
     * current position.
     */
    @Nullable private GlobalPos home = null;
    /**
     * Null means no owner, in which case both owner target goals never start.
     */
    @Nullable private UUID ownerId = null;
    /**
     * Ticks the wolf may live, compared with tickCount; 12000 ticks is ten minutes at 20 ticks per
     * second.
     */
    private int lifetime = 12000;

    public SpectralWolf(EntityType<? extends SpectralWolf> entityType, Level level) {
        super(entityType, level);
        setCanPickUpLoot(false);
    }

    /**
     * The packet's contents are not read; the wolf is built from the registered entity type and
     * gets its state from later sync or save data.
     */
    public SpectralWolf(SpawnEntity packet, Level level) {
        this(ModEntities.spectral_wolf, level);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // Lower numbers win, so ReturnHomeGoal at 2 outranks leaping and melee at 4 and 5; its
        // start also clears the target, so a wolf that must go home gives up its fight.
        this.goalSelector.addGoal(1, new FloatGoal(this));
        this.goalSelector.addGoal(2, new ReturnHomeGoal<>(this, SpectralWolf::getHome, SpectralWolf::resetHome, 1.0D));
        this.goalSelector.addGoal(4, new LeapAtTargetGoal(this, 0.4F));
        this.goalSelector.addGoal(5, new MeleeAttackGoal(this, 1.0D, false));
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.8F, 0.1F));
        this.goalSelector.addGoal(10, new RandomLookAroundGoal(this));
        // registerGoals runs from the base constructor, before setOwner or save data can set
        // ownerId, so the owner goals are always added; they stay idle while there is no owner.
        this.targetSelector.addGoal(1, new OwnerHurtByTargetGoal(this) {
            @Override
            protected Optional<Player> getOwner() {
                return SpectralWolf.this.getOwner();
            }
        });
        this.targetSelector.addGoal(2, new OwnerHurtTargetGoal(this) {
            @Override
            protected Optional<Player> getOwner() {
                return SpectralWolf.this.getOwner();
            }
        });
        // The wolf retaliates against what hurts it, except players.
        this.targetSelector.addGoal(3, new HurtByTargetGoal(this, Player.class));
        // Priority 7 makes this the last resort, after owner and retaliation targets; it picks the
        // nearest Mob that EntityHelper.isEnemy accepts, with a random interval of 10 and with
        // mustSee and mustReach both true.
        this.targetSelector.addGoal(7, new NearestAttackableTargetGoal<>(this, Mob.class, 10, true, true, (livingEntity, serverLevel) -> EntityHelper.isEnemy(livingEntity)));
    }

    @Override
    public void addAdditionalSaveData(ValueOutput valueOutput) {
        super.addAdditionalSaveData(valueOutput);
        SerializationHelper.setInt(valueOutput, "lifetime", lifetime);
        SerializationHelper.setInt(valueOutput, "tick_count", tickCount);
        // With no home nothing is written, so a reload leaves home null and getHome later
        // recreates it at the wolf's position then.
        if (home != null) SerializationHelper.setLocation(valueOutput, "home_position", new Location(home));
        SerializationHelper.setUUID(valueOutput, "owner_id", ownerId);
    }

    @Override
    public void readAdditionalSaveData(ValueInput valueInput) {
        super.readAdditionalSaveData(valueInput);
        // A missing key keeps the default lifetime; the tick count is restored so a reloaded wolf
        // keeps its remaining time.
        SerializationHelper.getOptionalInt(valueInput, "lifetime").ifPresent(this::setLifetime);
        // Without this, a reloaded wolf would restart at tick zero and get its whole lifetime
        // again.
        this.tickCount = SerializationHelper.getInt(valueInput, "tick_count");
        SerializationHelper.getLocation(valueInput, "home_position")
                .map(Location::asGlobalPos)
                .ifPresent(home -> {
                    this.home = home;
                    // Restores the home restriction with the same radius, which the base entity
                    // does not rebuild from this custom key.
                    this.setHomeTo(this.home.pos(), HOME_RADIUS);
                });
        this.ownerId = SerializationHelper.getUUID(valueInput, "owner_id").orElse(null);
    }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide()) {
            // Heals 1 health whenever TimeHelper.atInterval reports the 20-tick interval, so a
            // wolf at 10 of 30 health needs 20 such intervals to be full.
            if (isAlive() && TimeHelper.atInterval(level(), 20)) {
                heal(1);
            }
            // With the default lifetime, the wolf is removed on the first server tick where
            // tickCount is 12000 or more; increaseLifetime moves that point later.
            if (this.tickCount >= this.lifetime) {
                discard();
            }
        }
    }

    @Override
    public float getWalkTargetValue(BlockPos blockPos, LevelReader level) {
        // Pathfinding weights soul speed blocks at 5 and all other blocks at 0, so idle strolling
        // drifts toward soul sand and soul soil.
        return level.getBlockState(blockPos).is(BlockTags.SOUL_SPEED_BLOCKS) ? 5.0F : 0.0F;
    }

    /**
     * Left empty, together with the persistence and far-away overrides below, so the wolf only
     * leaves through death or its lifetime running out.
     */
    @Override
    public void checkDespawn() {
        // do nothing
    }

    @Override
    public boolean isPersistenceRequired() {
        return true;
    }

    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return false;
    }

    /**
     * Never returns null: a wolf with no home adopts its current dimension and block position on
     * the first call.
     */
    public GlobalPos getHome() {
        if (this.home == null) resetHome();
        return this.home;
    }

    public void resetHome() {
        // Also called by ReturnHomeGoal when no spawn place exists near the old home, which moves
        // the home to wherever the wolf stands.
        this.home = GlobalPos.of(this.level().dimension(), blockPosition());
        this.setHomeTo(this.home.pos(), HOME_RADIUS);
    }

    public void setLifetime(int lifetime) {
        this.lifetime = lifetime;
    }

    public void increaseLifetime(int lifetime) {
        // Adds to the remaining time and refills health; a wolf with lifetime 12000 given 6000
        // more is discarded at tick 18000.
        setLifetime(this.lifetime + lifetime);
        setHealth(getMaxHealth());
    }

    public void setOwner(@Nullable Player owner) {
        // Only the profile id is kept, not the player object; passing null clears the owner.
        this.ownerId = Optional.ofNullable(owner).map(Player::getGameProfile).map(GameProfile::id).orElse(null);
    }

    public Optional<Player> getOwner() {
        // Empty when there is no owner id or when no player with that id is in the wolf's current
        // level, so an owner in another dimension gets no help.
        return Optional.ofNullable(this.ownerId).map(uuid -> level().getPlayerByUUID(uuid));
    }

    public boolean isOwner(Player player) {
        // Returns false for everyone while the wolf has no owner.
        return this.ownerId != null && this.ownerId.equals(player.getGameProfile().id());
    }

    @Override
    public boolean isFood(ItemStack itemStack) {
        return false;
    }

    @Override
    protected boolean shouldDropLoot(ServerLevel level) {
        return false;
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean recentlyHit) {
    }

    @Override
    public boolean canBeAffected(MobEffectInstance mobEffectInstance) {
        // An effect applies only if the base rules allow it and EffectHelper.isHarmful does not
        // flag it, so the wolf only takes effects that are not flagged harmful.
        return super.canBeAffected(mobEffectInstance) && !EffectHelper.isHarmful(mobEffectInstance.getEffect().value());
    }

    @Override
    public boolean isInvisibleTo(Player player) {
        return false;
    }

    @Override
    protected int decreaseAirSupply(int air) {
        // Returning the air value unchanged means the wolf's air never runs out underwater.
        return air;
    }

    @Override
    public boolean canTeleport(Level from, Level to) {
        return false;
    }

    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        return null;
    }

    @Override
    public boolean canFreeze() {
        return false;
    }

    public float getTailAngle() {
        // A fixed angle of about 1.54 radians, so the tail pose never depends on health or state.
        return (float) (Math.PI / 2.0) * 0.98F;
    }

    @Override
    public boolean canMate(Animal partner) {
        return false;
    }

    @Override
    public boolean canBeLeashed() {
        return false;
    }

    @Override
    public boolean causeFallDamage(double distance, float damageMultiplier, DamageSource damageSource) {
        return false;
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState block) {
        playSound(SoundEvents.WOLF_STEP.value(), 0.15f, 1.0f);
    }

    @Override
    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        // The ambient, hurt and death sounds all come from the grumpy adult wolf sound set.
        return SoundEvents.WOLF_SOUNDS.get(WolfSoundVariants.SoundSet.GRUMPY).adultSounds().growlSound().value();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return SoundEvents.WOLF_SOUNDS.get(WolfSoundVariants.SoundSet.GRUMPY).adultSounds().hurtSound().value();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.WOLF_SOUNDS.get(WolfSoundVariants.SoundSet.GRUMPY).adultSounds().deathSound().value();
    }

    @Override
    protected float getSoundVolume() {
        return 0.4F;
    }

    /** Config entity attributes */
    public static AttributeSupplier buildAttributes() {
        // Starts from the monster attribute set, then sets 30 health, 5 attack damage, full
        // knockback resistance, a one-block step and 1.3 times the normal size.
        AttributeSupplier.Builder builder = Monster.createMonsterAttributes()
                .add(Attributes.FOLLOW_RANGE, 30.0D)
                .add(Attributes.MAX_HEALTH, 30.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.3D)
                .add(Attributes.STEP_HEIGHT, 1.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D)
                .add(Attributes.ATTACK_DAMAGE, 5.0D)
                .add(Attributes.ARMOR, 2.0D)
                .add(Attributes.SCALE, 1.3D);
        // Swim speed is added only when Forge's attribute holder is present; otherwise the builder
        // is finished without it.
        ForgeMod.SWIM_SPEED.getHolder().ifPresent(attribute -> builder.add(attribute, 0.3D));
        return builder.build();
    }
}
