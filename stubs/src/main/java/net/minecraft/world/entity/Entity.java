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
    }

    public void tick() {
        tickCount++;
    }

    private float yRot, xRot;

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public Component getName() {
        return Component.literal(String.valueOf(type));
    }

    public boolean isSpectator() {
        return false;
    }

    /** Moves the entity, into the new level if it is another; the same instance goes on. */
    @Nullable
    public Entity teleport(TeleportTransition transition) {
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

    public void snapTo(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }
}
