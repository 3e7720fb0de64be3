/*
 * Contract for a familiar flag that can be read, set and persisted as a compound tag.
 */
package ovh.corail.tombstone.capability;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

public interface IFamiliar extends INBTSerializable<CompoundTag> {
    boolean isActive();
    void setActive(boolean active);
}
