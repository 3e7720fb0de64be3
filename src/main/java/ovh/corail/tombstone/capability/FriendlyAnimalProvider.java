/*
 * Attaches a friendly-animal holder to an entity. The base provider lazily creates one
 * FriendlyAnimal under FRIENDLY_ANIMAL_CAPABILITY and saves it through the holder's own NBT
 * methods. The holder keeps at most one owner UUID, which is stored under "owner" using the UUID
 * codec.
 */
package ovh.corail.tombstone.capability;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

import org.jetbrains.annotations.Nullable;

public class FriendlyAnimalProvider extends SerializableCapabilityProvider<IFriendlyAnimal> {
    public static final Identifier RL = Identifier.fromNamespaceAndPath("tombstone", "cap_friendly_animal");
    /**
     * Forge fills this in once IFriendlyAnimal is registered; the anonymous token subclass carries
     * the generic type.
     */
    public static final Capability<IFriendlyAnimal> FRIENDLY_ANIMAL_CAPABILITY = CapabilityManager.get(new CapabilityToken<IFriendlyAnimal>() {
    });

    public FriendlyAnimalProvider() {
        super(FRIENDLY_ANIMAL_CAPABILITY, FriendlyAnimal::new);
    }

    private static class FriendlyAnimal implements IFriendlyAnimal {
        /**
         * Null until an owner is set or read; getOwnerId turns null into an empty Optional.
         */
        @Nullable
        private UUID ownerId;

        @Override
        public Optional<UUID> getOwnerId() {
            return Optional.ofNullable(this.ownerId);
        }

        @Override
        public void setOwnerId(UUID ownerId) {
            this.ownerId = ownerId;
        }

        @Override
        public void setAI(PathfinderMob mob) {
            // a friend stays in the world
            mob.setPersistenceRequired();
        }

        @Override
        public CompoundTag serializeNBT(HolderLookup.Provider provider) {
            final CompoundTag nbt = new CompoundTag();
            // With no owner the tag stays empty, so a later deserializeNBT finds no "owner" and
            // leaves the owner null.
            if (this.ownerId != null) {
                nbt.store("owner", UUIDUtil.CODEC, this.ownerId);
            }
            return nbt;
        }

        @Override
        public void deserializeNBT(HolderLookup.Provider provider, CompoundTag nbt) {
            // A missing "owner" entry clears the owner instead of keeping the one held before
            // loading.
            this.ownerId = nbt.read("owner", UUIDUtil.CODEC).orElse(null);
        }
    }
}
