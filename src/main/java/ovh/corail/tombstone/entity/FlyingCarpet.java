/*
 * FlyingCarpet is a rideable vehicle for one player that flies using the rider's look direction
 * and spends energy while ridden. Energy returns slowly while the carpet is idle and faster over
 * soul sand. Whichever side is authoritative runs the movement physics, while the server caps the
 * movement reported by the client. Crouch-interacting, dismounting or breaking the carpet turns it
 * back into an item that keeps its name, energy and variant. The field speedFactor carries
 * acceleration from tick to tick and is not saved.
 */
package ovh.corail.tombstone.entity;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundMoveVehiclePacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.InterpolationHandler;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.VehicleEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.items.ItemHandlerHelper;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.registry.ModItems;

public class FlyingCarpet extends VehicleEntity {
    /**
     * Energy and variant are clamped on both set and get, so out-of-range saved or synced values
     * never leave this class.
     */
    private static final EntityDataAccessor<Integer> DATA_ENERGY = SynchedEntityData.defineId(FlyingCarpet.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> DATA_VARIANT = SynchedEntityData.defineId(FlyingCarpet.class, EntityDataSerializers.INT);
    private static final int MAX_ENERGY = 1000;
    // texture variants
    public static final int VARIANT_COUNT = 4;
    // default speed
    private static final int SPEED_MAX = 90;
    // reduced speed if no energy
    private static final int SPEED_MAX_NO_ENERGY = 30;
    // highest speed factor, in hundredths
    private static final int ACCELERATION_MAX = 35;
    // lowest speed factor, in hundredths
    private static final int ACCELERATION_MIN = 7;
    /**
     * Smooths client-side position updates over 3 steps; it is cancelled when a passenger mounts.
     */
    private final InterpolationHandler interpolation = new InterpolationHandler(this, 3);
    /**
     * Acceleration multiplier that tick() moves toward 0.07 or 0.35. Its start value of 0.01 is
     * below that range, so the first slowdown clamps it to 0.07.
     */
    private double speedFactor = 0.01d;

    public FlyingCarpet(EntityType<? extends FlyingCarpet> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder entityData) {
        super.defineSynchedData(entityData);
        entityData.define(DATA_ENERGY, MAX_ENERGY);
        entityData.define(DATA_VARIANT, 0);
    }

    public InterpolationHandler getInterpolation() {
        return interpolation;
    }

    public void setEnergy(int energy) {
        this.entityData.set(DATA_ENERGY, Mth.clamp(energy, 0, MAX_ENERGY));
    }

    public int getEnergy() {
        return Mth.clamp(this.entityData.get(DATA_ENERGY), 0, MAX_ENERGY);
    }

    public void setVariant(int variant) {
        this.entityData.set(DATA_VARIANT, Mth.clamp(variant, 0, VARIANT_COUNT - 1));
    }

    public int getVariant() {
        return Mth.clamp(this.entityData.get(DATA_VARIANT), 0, VARIANT_COUNT - 1);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput valueInput) {
        // A missing key gives full energy and variant 0.
        setEnergy(valueInput.getIntOr("energy", MAX_ENERGY));
        setVariant(valueInput.getIntOr("variant", 0));
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput valueOutput) {
        valueOutput.putInt("energy", this.getEnergy());
        valueOutput.putInt("variant", this.getVariant());
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        // The client reports success at once and leaves every decision to the server.
        if (level().isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        // This check comes before the occupied test, so crouching picks up the carpet even while
        // it is ridden.
        if (player.isCrouching()) {
            ItemHandlerHelper.giveItemToPlayer(player, asItemStack(player));
            discard();
            return InteractionResult.CONSUME;
        }
        if (isVehicle()) {
            return InteractionResult.PASS;
        }
        ItemStack stack = player.getItemInHand(hand);
        // Only a name tag that already carries a custom name renames the carpet; creative players
        // keep the tag.
        if (stack.getItem() == Items.NAME_TAG && stack.has(DataComponents.CUSTOM_NAME)) {
            this.setCustomName(stack.getHoverName());
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
            return InteractionResult.CONSUME;
        }
        return player.startRiding(this) ? InteractionResult.CONSUME : InteractionResult.PASS;
    }

    @Override
    protected Item getDropItem() {
        return ModItems.flying_carpet;
    }

    /**
     * Copies the custom name, energy and variant onto a fresh item stack. When a player is given,
     * it also passes that player, the item and 100 to EntityHelper.setGlobalItemCooldown.
     */
    public ItemStack asItemStack(@Nullable Player player) {
        ItemStack stack = new ItemStack(this.getDropItem());
        if (hasCustomName()) {
            stack.set(DataComponents.CUSTOM_NAME, getCustomName());
        }
        ModItems.flying_carpet.setEnergy(stack, getEnergy());
        ModItems.flying_carpet.setVariant(stack, getVariant());
        if (player != null) {
            EntityHelper.setGlobalItemCooldown(player, this.getDropItem(), 100);
        }
        return stack;
    }

    @Override
    public boolean canBeRiddenUnderFluidType(FluidType type, Entity entity) {
        return true;
    }

    @Override
    protected void removePassenger(Entity passenger) {
        // This is computed before super.removePassenger because getControllingPassenger no longer
        // returns the player after removal. It is true only on the server, for the controlling
        // player who no longer reports this carpet as its vehicle.
        boolean valid = !level().isClientSide()
            && passenger instanceof Player
            && getControllingPassenger() == passenger
            && passenger.getVehicle() != this;
        super.removePassenger(passenger);
        // isAlive keeps an already removed carpet from handing out a second item.
        if (valid && isAlive()) {
            Player player = (Player) passenger;
            ItemHandlerHelper.giveItemToPlayer(player, asItemStack(player));
            discard();
        }
    }

    @Override
    public void tick() {
        super.tick();
        interpolation.interpolate();
        @Nullable LivingEntity rider = getControllingPassenger();
        // Both sides test this every 10 ticks on synced energy. The server adds 4 energy and plays
        // a sound, and the client shows 30 witch particles. At most 10 such pulses are needed to
        // refill from 960.
        if (getEnergy() < MAX_ENERGY && tickCount % 10 == 0 && level().hasChunkAt(this.blockPosition().below())
            && level().getBlockState(this.blockPosition().below()).getBlock() == Blocks.SOUL_SAND) {
            if (!level().isClientSide()) {
                setEnergy(getEnergy() + 4);
                level().playSound(null, blockPosition(), SoundEvents.ILLUSIONER_CAST_SPELL, SoundSource.PLAYERS, 0.5f, 0.5f);
            } else {
                IntStream.range(0, 30).forEach(i -> level().addParticle(ParticleTypes.WITCH, getX() + random.nextGaussian() * 0.4d, getBoundingBox().maxY + random.nextGaussian() * 0.13d, getZ() + random.nextGaussian() * 0.4d, 0d, 0d, 0d));
            }
        }
        if (!level().isClientSide()) {
            // Every 100 ticks a ridden carpet loses 1 energy and an empty one regains 1, so a full
            // 1000 lasts 100,000 ridden ticks without soul sand.
            if (tickCount % 100 == 0) {
                if (rider != null) {
                    if (getEnergy() > 0) {
                        setEnergy(getEnergy() - 1);
                    }
                } else if (getEnergy() < MAX_ENERGY) {
                    setEnergy(getEnergy() + 1);
                }
            }
            // Passengers regain 4 air per tick up to their maximum, which pairs with allowing
            // riding underwater.
            for (Entity passenger : getPassengers()) {
                if (passenger.getAirSupply() < passenger.getMaxAirSupply()) {
                    passenger.setAirSupply(Math.min(passenger.getMaxAirSupply(), passenger.getAirSupply() + 4));
                }
            }
        }
        if (getHurtTime() > 0) {
            setHurtTime(getHurtTime() - 1);
        }
        if (getDamage() > 0.0f) {
            setDamage(getDamage() - 1.0f);
        }
        // Caps speed at 0.9 blocks per tick, or 0.3 with no energy. For example, a length of 1.2
        // with a cap of 0.9 scales motion by 0.75. initialSpeed is then used later to decide
        // whether this tick sped up.
        double speedMax = getMaxSpeedPerTick();
        double initialSpeed = getDeltaMovement().length();
        if (initialSpeed > speedMax) {
            double reducedMotion = speedMax / initialSpeed;
            this.setDeltaMovement(this.getDeltaMovement().multiply(reducedMotion, reducedMotion, reducedMotion));
            initialSpeed = speedMax;
        }
        // Only the side that owns the simulation runs the physics; the other side zeroes motion
        // and takes its position from sync.
        if (isLocalInstanceAuthoritative()) {
            double accelerationMin = ACCELERATION_MIN / 100d;
            this.setXRot(0f);
            if (rider != null) {
                // Yaw turns toward the rider's yaw by at most 6 degrees a tick, the short way
                // round. For example, a carpet at 170 and a rider at -170 give a delta of 20, so
                // it turns 6.
                if (rider.zza > 0.0f || rider.xxa != 0.0f) {
                    float wantedYaw = rider.getYRot();
                    float yawDelta = Mth.wrapDegrees(wantedYaw - getYRot());
                    float maxTurnPerTick = 6.0f;
                    setYRot(getYRot() + Mth.clamp(yawDelta, -maxTurnPerTick, maxTurnPerTick));
                }
            } else {
                // With no rider, the carpet faces the horizontal change since xo/zo, using the yaw
                // convention where 0 points to +Z. A squared step of 0.001 or less keeps the
                // current yaw so that jitter does not spin it.
                double rotYaw = getYRot();
                double x = getX() - xo;
                double z = getZ() - zo;
                if (x * x + z * z > 0.001d) {
                    rotYaw = Math.atan2(-x, z) * 180d / Math.PI;
                }
                double adjust = Mth.wrapDegrees(rotYaw - getYRot());
                setYRot((float) (getYRot() + adjust));
            }
            if (rider != null) {
                // Holding back brakes horizontal motion by 7% per tick and leaves vertical motion
                // alone.
                if (rider.zza < 0) {
                    this.setDeltaMovement(this.getDeltaMovement().multiply(0.9299999999999999d, 1d, 0.9299999999999999d));
                } else if (rider.zza > 0) {
                    double dirX = -Math.sin(rider.getYRot() * Math.PI / 180d);
                    double dirZ = Math.cos(rider.getYRot() * Math.PI / 180d);
                    // Pitch sets the climb. dirY between -0.5 and 0.2 is a dead zone, so climbing
                    // starts past about 11.5 degrees upward and descending past 30 degrees
                    // downward, at half rate.
                    double dirY = -Math.sin(rider.getXRot() * Math.PI / 180d);
                    if (dirY > -0.5 && dirY < 0.2) {
                        dirY = 0;
                    } else if (dirY < 0) {
                        dirY *= 0.5d;
                    }
                    // Vertical motion is replaced rather than added. For example, looking straight
                    // up with speedFactor 0.35 gives y = 1 * 0.35 * 2 = 0.7 before the speed cap.
                    this.setDeltaMovement(this.getDeltaMovement().x + dirX * this.speedFactor * 0.1d, dirY * this.speedFactor * 2d, this.getDeltaMovement().z + dirZ * this.speedFactor * 0.1d);
                }
                if (rider.xxa != 0) {
                    // Strafing pushes perpendicular to the rider's yaw at half the forward rate
                    // (0.05 against 0.1).
                    double strafeX = Math.cos(rider.getYRot() * Math.PI / 180d) * rider.xxa;
                    double strafeZ = Math.sin(rider.getYRot() * Math.PI / 180d) * rider.xxa;
                    this.setDeltaMovement(this.getDeltaMovement().x + strafeX * this.speedFactor * 0.05d, this.getDeltaMovement().y, this.getDeltaMovement().z + strafeZ * this.speedFactor * 0.05d);
                }
            } else if (!isVehicle()) {
                double moX = this.getDeltaMovement().x * 0.9d;
                double moZ = this.getDeltaMovement().z * 0.9d;
                this.setDeltaMovement(Math.abs(moX) < 0.01 ? 0 : moX, this.getDeltaMovement().y - (!onGround() ? 0.2d : 0), Math.abs(moZ) < 0.01 ? 0 : moZ);
            }
            double newSpeed = getDeltaMovement().length();
            double accelerationMax = ACCELERATION_MAX / 100d;
            // When speed rose, speedFactor closes 1/35 of its gap to 0.35; when it fell, it closes
            // 1/35 toward 0.07; equal speed leaves it unchanged. For example, 0.07 rises to 0.07 +
            // 0.28 / 35 = 0.078.
            if (newSpeed > initialSpeed && this.speedFactor < accelerationMax) {
                this.speedFactor = this.speedFactor + (accelerationMax - this.speedFactor) / ACCELERATION_MAX;
                if (this.speedFactor > accelerationMax) {
                    this.speedFactor = accelerationMax;
                }
            } else if (newSpeed < initialSpeed) {
                this.speedFactor = this.speedFactor - (this.speedFactor - accelerationMin) / ACCELERATION_MAX;
                if (this.speedFactor < accelerationMin) {
                    speedFactor = accelerationMin;
                }
            }
            this.move(MoverType.SELF, new Vec3(this.getDeltaMovement().x, this.getDeltaMovement().y - 0.001d, this.getDeltaMovement().z));
            // After the move, all motion is damped by 1% per tick.
            double reducedMotion = 0.99d;
            setDeltaMovement(this.getDeltaMovement().multiply(reducedMotion, reducedMotion, reducedMotion));
        } else {
            this.setDeltaMovement(Vec3.ZERO);
            // The server checks the controlling client's movement against 1.5 times the speed cap.
            // With energy the cap is 0.9, so 1.35 is allowed; a move of 2.7 gives a ratio of 0.5,
            // and the position is pulled back by half the move. The rider is then sent the
            // corrected vehicle position.
            if (!level().isClientSide() && rider != null) {
                double distMoved = this.getKnownSpeed().length();
                double maxSpeed = this.getMaxSpeedPerTick();
                double tolerance = 1.5d;
                double maxAllowed = maxSpeed * tolerance;
                if (distMoved > maxAllowed) {
                    Vec3 known = this.getKnownSpeed();
                    double ratio = maxAllowed / distMoved;
                    this.setPos(this.getX() - known.x * (1D - ratio), this.getY() - known.y * (1D - ratio), this.getZ() - known.z * (1D - ratio));
                    if (rider instanceof ServerPlayer serverPlayer) {
                        serverPlayer.connection.send(ClientboundMoveVehiclePacket.fromEntity(this));
                    }
                }
            }
        }
        // The box is widened 0.2 sideways and shrunk 0.01 vertically, so only neighbours beside
        // the carpet are pushed.
        this.level().getEntities(this, this.getBoundingBox().inflate(0.2f, -0.01f, 0.2f), EntitySelector.pushableBy(this)).forEach(this::push);
        if (!level().isClientSide()) {
            // Above 0.4 blocks per tick, the server breaks leaves, crops, flowers and replaceable
            // blocks within 1 block sideways and 0.3 vertically, dropping their items. Loading is
            // checked only at the box's minimum corner.
            double distanceMoved = this.getKnownSpeed().length();
            if (distanceMoved > 0.4d) {
                AABB bounds = this.getBoundingBox().inflate(1d, 0.3d, 1d);
                if (level().hasChunkAt(new BlockPos(Mth.floor(bounds.minX), Mth.floor(bounds.minY), Mth.floor(bounds.minZ)))) {
                    // The 0.001 insets keep flooring from reaching a block that the box only
                    // touches at its edge.
                    for (BlockPos pos : BlockPos.betweenClosed(Mth.floor(bounds.minX + 0.001d), Mth.floor(bounds.minY + 0.001d), Mth.floor(bounds.minZ + 0.001d), Mth.floor(bounds.maxX - 0.001d), Mth.floor(bounds.maxY - 0.001d), Mth.floor(bounds.maxZ - 0.001d))) {
                        BlockState state = level().getBlockState(pos);
                        if (state.isAir() || state.getBlock() == Blocks.SOUL_SAND) {
                            continue;
                        }
                        if (state.is(BlockTags.LEAVES) || state.is(BlockTags.CROPS) || state.is(BlockTags.FLOWERS) || state.canBeReplaced()) {
                            // immutable() is needed because betweenClosed reuses one mutable
                            // position while iterating.
                            level().destroyBlock(pos.immutable(), true);
                        }
                    }
                }
            }
        }
        // Records the end-of-tick position as the previous position.
        xo = this.getX();
        yo = this.getY();
        zo = this.getZ();
    }

    public double getMaxSpeedPerTick() {
        // Gives 0.9 blocks per tick while any energy remains, otherwise 0.3.
        return (double) (getEnergy() > 0 ? SPEED_MAX : SPEED_MAX_NO_ENERGY) / 100;
    }

    @Override
    public void push(Entity entity) {
        // Another carpet is pushed only if its bottom is below this carpet's top. Other entities
        // are pushed only if their bottom is level with or below this carpet's bottom, so anything
        // standing on top is not shoved.
        if (EntityHelper.isFlyingCarpet(entity)) {
            if (entity.getBoundingBox().minY < this.getBoundingBox().maxY) {
                super.push(entity);
            }
        } else if (entity.getBoundingBox().minY <= this.getBoundingBox().minY) {
            super.push(entity);
        }
    }

    @Override
    protected boolean canAddPassenger(Entity passenger) {
        // Accepts only players, and only while fewer than getMaxPassengers() (1) are aboard.
        return this.getPassengers().size() < getMaxPassengers() && passenger instanceof Player;
    }

    protected int getMaxPassengers() {
        return 1;
    }

    @Override
    public void animateHurt(float yaw) {
        // Flips the wobble direction, starts a 10-tick shake and multiplies damage by 11; tick()
        // removes 1 of each per tick.
        this.setHurtDir(-this.getHurtDir());
        this.setHurtTime(10);
        this.setDamage(this.getDamage() * 11.0F);
    }

    @Override
    public boolean isPickable() {
        // Only an unridden carpet can be targeted, so a rider's clicks go past it.
        return isAlive() && !isVehicle();
    }

    @Override
    public boolean isPushable() {
        return true;
    }

    @Override
    protected Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dimensions, float scale) {
        // The seat sits 0.17 above the carpet's origin.
        return new Vec3(0d, this.rideHeight(dimensions), 0d).yRot(-this.getYRot() * ((float) Math.PI / 180f));
    }

    private double rideHeight(EntityDimensions dimensions) {
        return 0.17d;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Hits from an entity sharing this carpet's vehicle stack, such as its own rider, are
        // ignored.
        if (isAlive() && source.getEntity() != null && isPassengerOfSameVehicle(source.getEntity())) {
            return false;
        }
        return super.hurtServer(level, source, amount);
    }

    @Override
    protected boolean shouldSourceDestroy(DamageSource source) {
        // Only a creative-mode player breaks the carpet outright.
        return source.getEntity() instanceof Player player && player.getAbilities().instabuild;
    }

    @Override
    protected void destroy(ServerLevel level, DamageSource source) {
        // The rider is captured before kill, since the item must go to them. If there is no valid
        // player, the item drops at the carpet instead.
        @Nullable LivingEntity controllingPassenger = getControllingPassenger();
        kill(level);
        if (EntityHelper.isValidPlayer(controllingPassenger)) {
            ItemHandlerHelper.giveItemToPlayer((Player) controllingPassenger, asItemStack((Player) controllingPassenger));
        } else {
            spawnAtLocation(level, asItemStack(null), 0f);
        }
    }

    @Override
    protected void addPassenger(Entity passenger) {
        // When a passenger mounts mid-interpolation, the carpet snaps to the interpolation target
        // and cancels it, so it does not keep sliding under the new rider.
        if (canAddPassenger(passenger) && interpolation.hasActiveInterpolation()) {
            this.setPos(this.interpolation.position());
            this.setYRot(this.interpolation.yRot());
            this.setXRot(this.interpolation.xRot());
            interpolation.cancel();
        }
        super.addPassenger(passenger);
    }

    @Nullable
    public LivingEntity getControllingPassenger() {
        List<Entity> list = this.getPassengers();
        if (list.isEmpty()) {
            return null;
        }
        // Only the first passenger can steer, and only if it is a living entity.
        return list.get(0) instanceof LivingEntity livingEntity ? livingEntity : null;
    }

    @Override
    public Component getName() {
        // On the server, a ridden carpet reports its rider's name.
        if (!level().isClientSide()) {
            Entity rider = getControllingPassenger();
            if (rider != null) {
                return rider.getName();
            }
        }
        return super.getName();
    }

    @Override
    public void onPassengerTurned(Entity entityToUpdate) {
        // Keeps the rider's body facing the carpet's yaw.
        entityToUpdate.setYBodyRot(this.getYRot());
    }
}
