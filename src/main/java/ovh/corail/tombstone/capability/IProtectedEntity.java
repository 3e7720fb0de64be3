package ovh.corail.tombstone.capability;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.util.INBTSerializable;

public interface IProtectedEntity extends INBTSerializable<CompoundTag> {
    /**
     * False until apply sets it or the saved "protected" flag is read back.
     */
    boolean isActive();

    /**
     * Sets the protection; on the server, the clients tracking the entity learn it.
     */
    void apply(LivingEntity entity, boolean active);
}
