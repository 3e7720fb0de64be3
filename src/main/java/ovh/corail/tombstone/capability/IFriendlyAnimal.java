package ovh.corail.tombstone.capability;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraftforge.common.util.INBTSerializable;

/**
 * An animal that can't be tamed by the host but trusts the player who prayed on it.
 */
public interface IFriendlyAnimal extends INBTSerializable<CompoundTag> {
    /**
     * Empty until an owner is set or read back from the saved tag.
     */
    Optional<UUID> getOwnerId();

    void setOwnerId(UUID ownerId);

    void setAI(PathfinderMob mob);
}
