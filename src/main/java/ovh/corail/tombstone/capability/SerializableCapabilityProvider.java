/*
 * Common provider for entity capabilities whose data is NBT-serializable. It wraps a single
 * holder, created lazily by the given supplier, in a LazyOptional. It returns that holder only for
 * its own capability, whatever side is asked. Saving and loading are forwarded to the holder.
 */
package ovh.corail.tombstone.capability;

import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.common.util.NonNullSupplier;

import org.jetbrains.annotations.Nullable;

/**
 * Hands out one holder for one capability and saves it with its entity.
 */
public class SerializableCapabilityProvider<C extends INBTSerializable<CompoundTag>> implements ICapabilitySerializable<CompoundTag> {
    private final Capability<C> capability;
    /**
     * Created on first resolve; every later lookup gets the same holder, so data set through one
     * lookup is seen by all.
     */
    private final LazyOptional<C> holderCap;

    protected SerializableCapabilityProvider(Capability<C> capability, NonNullSupplier<C> create) {
        this.capability = capability;
        this.holderCap = LazyOptional.of(create);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // orEmpty returns the holder cast to the asked type when cap is this capability, and an
        // empty LazyOptional otherwise; side is ignored.
        return this.capability.orEmpty(cap, this.holderCap);
    }

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        // Once the LazyOptional has been invalidated, map yields nothing and an empty tag is saved
        // instead.
        return this.holderCap.map(cap -> cap.serializeNBT(provider)).orElse(new CompoundTag());
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag nbt) {
        // Does nothing once the holder has been invalidated.
        this.holderCap.ifPresent(cap -> cap.deserializeNBT(provider, nbt));
    }
}
