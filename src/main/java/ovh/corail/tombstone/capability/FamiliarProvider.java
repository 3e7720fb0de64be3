/*
 * Exposes a lazily created IFamiliar as a Forge capability and forwards NBT saving and loading to
 * it. The supplier given to the constructor runs at most once, on first resolution through
 * getCapability, serializeNBT or deserializeNBT, and every later call shares that same instance.
 */
package ovh.corail.tombstone.capability;

import java.util.Optional;

import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.common.util.NonNullSupplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FamiliarProvider implements ICapabilitySerializable<CompoundTag> {
    public static final Identifier RL = Identifier.fromNamespaceAndPath("tombstone", "cap_familiar");

    public static final Capability<IFamiliar> FAMILIAR_CAPABILITY = CapabilityManager.get(new CapabilityToken<IFamiliar>() {
    });
    private final LazyOptional<IFamiliar> holderCap;

    public FamiliarProvider(NonNullSupplier<IFamiliar> create) {
        this.holderCap = LazyOptional.of(create);
    }

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Returns the holder only when the requested capability is the familiar one, otherwise an
        // empty optional; the side argument is ignored.
        return FAMILIAR_CAPABILITY.orEmpty(cap, this.holderCap);
    }

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        // Falls back to a fresh empty tag if the instance serializes to null or if the holder
        // resolves to nothing.
        return this.holderCap.map(cap -> Optional.ofNullable(cap.serializeNBT(provider)).orElse(new CompoundTag())).orElse(new CompoundTag());
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag nbt) {
        this.holderCap.ifPresent(cap -> cap.deserializeNBT(provider, nbt));
    }
}
