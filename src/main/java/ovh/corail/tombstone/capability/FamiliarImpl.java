/*
 * Stores one on/off flag and saves and loads it as a single boolean entry in a compound tag; the
 * registry provider passed to both NBT methods is not used.
 */
package ovh.corail.tombstone.capability;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public class FamiliarImpl implements IFamiliar {
    private boolean active = false;
    private static final String FAMILIAR_ACTIVE = "familiar_active";

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        CompoundTag nbt = new CompoundTag();
        nbt.putBoolean(FAMILIAR_ACTIVE, this.active);
        return nbt;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag nbt) {
        // A tag without the key, including an empty tag, resets the flag to false.
        this.active = nbt.getBooleanOr(FAMILIAR_ACTIVE, false);
    }
}
