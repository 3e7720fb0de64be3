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
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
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

    /** The host gives a client copy the id of its server entity. */
    public void setId(int id) {
        this.id = id;
    }

    public boolean is(TagKey<EntityType<?>> tag) {
        return type.is(tag);
    }
}
