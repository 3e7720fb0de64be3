// Stand-in for Minecraft's Entity: only the members this mod calls.
package net.minecraft.world.entity;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

import org.jetbrains.annotations.Nullable;
import java.util.ArrayList;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fluids.FluidType;

public abstract class Entity implements ICapabilityProvider {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private boolean removed;
    public int tickCount;
    protected final RandomSource random = RandomSource.create();
    private CompoundTag persistentData = new CompoundTag();
    @Nullable
    private Map<Identifier, ICapabilityProvider> capabilities;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position());
    }

    public RandomSource getRandom() {
        return random;
    }

    /** Forge's data kept with the entity across saves. */
    public CompoundTag getPersistentData() {
        return persistentData;
    }

    /** Gathers the capabilities that the AttachCapabilitiesEvent listeners attach, on first use. */
    private Map<Identifier, ICapabilityProvider> capabilities() {
        if (capabilities == null) {
            capabilities = AttachCapabilitiesEvent.BUS.post(new AttachCapabilitiesEvent<>(this)).getCapabilities();
        }
        return capabilities;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        for (ICapabilityProvider provider : capabilities().values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) {
                return found;
            }
        }
        return LazyOptional.empty();
    }

    /**
     * Only Pos, UUID, ForgeData and ForgeCaps are saved here. Minecraft also saves motion,
     * rotation, fire, air, fall distance, custom name and more.
     */
    @SuppressWarnings("unchecked")
    public void saveWithoutId(ValueOutput output) {
        output.store("Pos", Codec.DOUBLE.listOf(), List.of(x, y, z));
        output.store("UUID", net.minecraft.core.UUIDUtil.CODEC, uuid);
        output.store("ForgeData", CompoundTag.CODEC, persistentData);
        CompoundTag caps = new CompoundTag();
        capabilities().forEach((id, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable) {
                caps.put(id.toString(), ((INBTSerializable<Tag>) serializable).serializeNBT(level == null ? null : level.registryAccess()));
            }
        });
        output.store("ForgeCaps", CompoundTag.CODEC, caps);
        addAdditionalSaveData(output);
    }

    @SuppressWarnings("unchecked")
    public void load(ValueInput input) {
        input.read("Pos", Codec.DOUBLE.listOf()).ifPresent(pos -> setPos(pos.get(0), pos.get(1), pos.get(2)));
        input.read("UUID", net.minecraft.core.UUIDUtil.CODEC).ifPresent(id -> this.uuid = id);
        persistentData = input.read("ForgeData", CompoundTag.CODEC).orElseGet(CompoundTag::new);
        CompoundTag caps = input.read("ForgeCaps", CompoundTag.CODEC).orElseGet(CompoundTag::new);
        capabilities().forEach((id, provider) -> {
            Tag tag = caps.get(id.toString());
            if (tag != null && provider instanceof INBTSerializable<?> serializable) {
                ((INBTSerializable<Tag>) serializable).deserializeNBT(level == null ? null : level.registryAccess(), tag);
            }
        });
        readAdditionalSaveData(input);
    }

    protected void addAdditionalSaveData(ValueOutput output) {
    }

    protected void readAdditionalSaveData(ValueInput input) {
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
        stopRiding();
        List.copyOf(passengers).forEach(Entity::stopRiding);
    }

    // the level counts the ticks (see Level.tick)
    public void tick() {
    }

    private float yRot, xRot;

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public Component getName() {
        return customName != null ? customName : Component.translatable("entity." + String.valueOf(type).replace(':', '.'));
    }

    public boolean isSpectator() {
        return false;
    }

    /** Moves the entity, into the new level if it is another; the same instance goes on. */
    @Nullable
    public Entity teleport(TeleportTransition transition) {
        // A move to another level keeps this same instance here. Minecraft creates a new entity in
        // the target level and removes the old one.
        if (transition.newLevel() != level) {
            level.getAllEntities().remove(this);
            transition.newLevel().addFreshEntity(this);
        }
        setPos(transition.position().x, transition.position().y, transition.position().z);
        yRot = transition.yRot();
        xRot = transition.xRot();
        transition.postTeleportTransition().onTransition(this);
        return this;
    }

    public double xo, yo, zo;
    public float walkDistO, walkDist;
    public double fallDistance;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround;
    private int remainingFireTicks;
    private int airSupply = 300;
    private boolean shiftKeyDown;

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public void setRemainingFireTicks(int ticks) {
        remainingFireTicks = ticks;
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }

    public void clearFire() {
        remainingFireTicks = 0;
    }

    public int getAirSupply() {
        return airSupply;
    }

    public void setAirSupply(int airSupply) {
        this.airSupply = airSupply;
    }

    public int getMaxAirSupply() {
        return 300;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public double distanceToSqr(Entity entity) {
        double dx = x - entity.x, dy = y - entity.y, dz = z - entity.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** The host gives a client copy the id of its server entity. */
    public void setId(int id) {
        this.id = id;
    }

    public boolean is(TagKey<EntityType<?>> tag) {
        return type.is(tag);
    }


    // entity data, movement, riding and hits
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();


    protected final SynchedEntityData entityData = defineEntityData();


    public boolean noPhysics;


    public boolean hurtMarked;


    private boolean invisible, invulnerable;


    @Nullable
    private Entity vehicle;


    private final List<Entity> passengers = new ArrayList<>();


    @Nullable
    private Component customName;


    private SynchedEntityData defineEntityData() {
        final SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        return builder.build();
    }


    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }


    public void setYRot(float yRot) {
        this.yRot = yRot;
    }


    public void setXRot(float xRot) {
        this.xRot = xRot;
    }


    public void setPos(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }


    /** Moves in a straight line; a fall stops on top of the first block that is not air. */
    public void move(MoverType type, Vec3 movement) {
        // There are no wall or ceiling collisions here, and fallDistance is not updated, unlike
        // Minecraft's move.
        double y = getY() + movement.y;
        onGround = false;
        if (!noPhysics && movement.y <= 0 && !level.getBlockState(BlockPos.containing(new Vec3(getX() + movement.x, y, getZ() + movement.z))).isAir()) {
            y = Math.floor(y) + 1;
            onGround = true;
        }
        setPos(getX() + movement.x, y, getZ() + movement.z);
        passengers.forEach(this::positionRider);
    }


    /** The movement since the last tick, as the server knows it. */
    public Vec3 getKnownSpeed() {
        return position().subtract(xo, yo, zo);
    }


    public EntityDimensions getDimensions() {
        return type.getDimensions();
    }


    public AABB getBoundingBox() {
        final EntityDimensions dimensions = getDimensions();
        return new AABB(getX() - dimensions.width() / 2, getY(), getZ() - dimensions.width() / 2, getX() + dimensions.width() / 2, getY() + dimensions.height(), getZ() + dimensions.width() / 2);
    }


    public boolean isInvisible() {
        return invisible;
    }


    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }


    public boolean isInvulnerable() {
        return invulnerable;
    }


    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }


    /**
     * Reads the shift key here, where Minecraft checks for the crouching pose.
     */
    public boolean isCrouching() {
        return shiftKeyDown;
    }


    /**
     * Minecraft also lets spectators and allied team members see invisible entities; this stub
     * ignores the player.
     */
    public boolean isInvisibleTo(Player player) {
        return isInvisible();
    }


    public DamageSources damageSources() {
        return DAMAGE_SOURCES;
    }


    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }


    public boolean isAttackable() {
        return true;
    }


    public void kill(ServerLevel level) {
        discard();
    }


    /**
     * Unlike Minecraft, this stub sets no default pickup delay on the dropped item.
     */
    @Nullable
    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack, float yOffset) {
        if (stack.isEmpty()) {
            return null;
        }
        final ItemEntity item = new ItemEntity(level, getX(), getY() + yOffset, getZ(), stack);
        level.addFreshEntity(item);
        return item;
    }


    public boolean canTeleport(Level fromLevel, Level toLevel) {
        return true;
    }


    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        return InteractionResult.PASS;
    }


    public boolean isPickable() {
        return false;
    }


    public boolean isPushable() {
        return false;
    }


    /** Pushing is physics: nothing moves here. */
    public void push(Entity entity) {
    }


    public boolean isPushedByFluid(FluidType type) {
        return true;
    }


    public boolean isInFluidType() {
        return false;
    }


    public boolean canBeRiddenUnderFluidType(FluidType type, Entity rider) {
        return false;
    }


    public PushReaction getPistonPushReaction() {
        return PushReaction.NORMAL;
    }


    /**
     * Always true here, where Minecraft excludes entity types tagged as freeze-immune.
     */
    public boolean canFreeze() {
        return true;
    }


    /**
     * Always false here, where Minecraft compares the teams of the two entities.
     */
    public boolean isAlliedTo(Entity entity) {
        return false;
    }


    public boolean causeFallDamage(double fallDistance, float damageMultiplier, DamageSource source) {
        return false;
    }


    /**
     * Plays nothing here, where Minecraft plays the sound at the entity unless it is silent.
     */
    public void playSound(SoundEvent sound, float volume, float pitch) {
    }


    protected void playStepSound(BlockPos pos, BlockState state) {
    }


    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }


    public Component getDisplayName() {
        return getName();
    }


    public boolean hasCustomName() {
        return customName != null;
    }


    @Nullable
    public Component getCustomName() {
        return customName;
    }


    public void setCustomName(@Nullable Component customName) {
        this.customName = customName;
    }


    /**
     * Follows hasCustomName here, where Minecraft checks whether the custom name is set visible.
     */
    public boolean shouldShowName() {
        return hasCustomName();
    }


    public void setYBodyRot(float yBodyRot) {
    }


    public List<Entity> getPassengers() {
        return List.copyOf(passengers);
    }


    public boolean isVehicle() {
        return !passengers.isEmpty();
    }


    @Nullable
    public Entity getVehicle() {
        return vehicle;
    }


    public Entity getRootVehicle() {
        return vehicle == null ? this : vehicle.getRootVehicle();
    }


    public boolean isPassengerOfSameVehicle(Entity entity) {
        return getRootVehicle() == entity.getRootVehicle();
    }


    public boolean startRiding(Entity vehicle) {
        if (this.vehicle != null || vehicle == this || !vehicle.canAddPassenger(this)) {
            return false;
        }
        this.vehicle = vehicle;
        vehicle.addPassenger(this);
        vehicle.positionRider(this);
        return true;
    }


    public void stopRiding() {
        if (vehicle != null) {
            final Entity oldVehicle = vehicle;
            vehicle = null;
            oldVehicle.removePassenger(this);
        }
    }


    protected boolean canAddPassenger(Entity passenger) {
        return passengers.isEmpty();
    }


    protected void addPassenger(Entity passenger) {
        passengers.add(passenger);
    }


    protected void removePassenger(Entity passenger) {
        passengers.remove(passenger);
    }


    @Nullable
    public LivingEntity getControllingPassenger() {
        return null;
    }


    public boolean hasControllingPassenger() {
        return getControllingPassenger() != null;
    }


    protected void positionRider(Entity passenger) {
        passenger.setPos(position().add(getPassengerAttachmentPoint(passenger, getDimensions(), 1F)));
    }


    protected Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dimensions, float scale) {
        return new Vec3(0D, dimensions.height(), 0D);
    }


    public void onPassengerTurned(Entity passenger) {
    }


    /** The side that moves the entity: the client of a rider that is a player, else the server. */
    public final boolean isLocalInstanceAuthoritative() {
        return level.isClientSide() ? isLocalClientAuthoritative() : !isClientAuthoritative();
    }


    protected boolean isClientAuthoritative() {
        final LivingEntity rider = getControllingPassenger();
        return rider != null && rider.isClientAuthoritative();
    }


    protected boolean isLocalClientAuthoritative() {
        final LivingEntity rider = getControllingPassenger();
        return rider != null && rider.isLocalClientAuthoritative();
    }


    // the client shakes the entity when hit
    public void animateHurt(float yaw) {
    }


    public Vec3 getLookAngle() {
        return Vec3.directionFromRotation(xRot, yRot);
    }


    public void resetFallDistance() {
        fallDistance = 0;
    }


    public void snapTo(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }



    // the client's interpolation and sight
    public float yRotO;


    /** The fluids the eyes are in, as the host's fluid update leaves them. */
    public final java.util.Set<TagKey<net.minecraft.world.level.material.Fluid>> fluidOnEyes = new java.util.HashSet<>();


    public boolean isEyeInFluid(TagKey<net.minecraft.world.level.material.Fluid> fluid) {
        return fluidOnEyes.contains(fluid);
    }


    public boolean isVisuallyCrawling() {
        return false;
    }


    public float getBbWidth() {
        return getDimensions().width();
    }


    public float getBbHeight() {
        return getDimensions().height();
    }
}
