package ovh.corail.tombstone.api.capability;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraftforge.common.util.INBTSerializable;

/**
 * An undead serving the player who prayed on it.
 */
public interface IServantEntity extends INBTSerializable<CompoundTag> {
    Optional<UUID> getOwnerId();

    /**
     * Having an owner is what isActive reports, so this is what activates the servant.
     */
    void setOwnerId(UUID ownerId);

    /**
     * True once the servant has an owner.
     */
    boolean isActive();

    boolean isSitting();

    /**
     * Makes the mob a servant of its owner; on the server, the clients tracking it learn the owner.
     */
    void setAI(PathfinderMob mob);
}
