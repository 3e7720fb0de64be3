/*
 * Turns a mob into a player's servant. The base provider lazily creates one ServantEntity under
 * SERVANT_ENTITY_CAPABILITY, holding an optional owner UUID and a sitting flag, both saved. The
 * servant counts as active exactly while an owner is set. setAI makes the mob persistent. On the
 * server with an owner set, setAI also sends a SyncServantMessage carrying the mob id and owner to
 * the tracking players.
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

import ovh.corail.tombstone.api.capability.IServantEntity;
import ovh.corail.tombstone.network.PacketHandler;
import ovh.corail.tombstone.network.SyncServantMessage;

public class ServantEntityProvider extends SerializableCapabilityProvider<IServantEntity> {
    public static final Identifier RL = Identifier.fromNamespaceAndPath("tombstone", "cap_servant_entity");
    public static final Capability<IServantEntity> SERVANT_ENTITY_CAPABILITY = CapabilityManager.get(new CapabilityToken<IServantEntity>() {
    });

    public ServantEntityProvider() {
        super(SERVANT_ENTITY_CAPABILITY, ServantEntity::new);
    }

    private static class ServantEntity implements IServantEntity {
        @Nullable
        private UUID ownerId;
        /**
         * Always saved; a tag without "sitting" reads back as false.
         */
        private boolean sitting = false;

        @Override
        public Optional<UUID> getOwnerId() {
            return Optional.ofNullable(this.ownerId);
        }

        @Override
        public void setOwnerId(UUID ownerId) {
            this.ownerId = ownerId;
        }

        @Override
        public boolean isActive() {
            // Example: after loading a tag with no "owner", ownerId is null and this returns
            // false.
            return this.ownerId != null;
        }

        @Override
        public boolean isSitting() {
            return this.sitting;
        }

        @Override
        public void setAI(PathfinderMob mob) {
            // a servant never despawns
            mob.setPersistenceRequired();
            // Without an owner there is nothing to sync, and the client side never sends.
            if (this.ownerId != null && !mob.level().isClientSide()) {
                PacketHandler.sendToAllTrackingPlayers(new SyncServantMessage(mob.getId(), this.ownerId), mob);
            }
        }

        @Override
        public CompoundTag serializeNBT(HolderLookup.Provider provider) {
            final CompoundTag nbt = new CompoundTag();
            if (this.ownerId != null) {
                nbt.store("owner", UUIDUtil.CODEC, this.ownerId);
            }
            nbt.putBoolean("sitting", this.sitting);
            return nbt;
        }

        @Override
        public void deserializeNBT(HolderLookup.Provider provider, CompoundTag nbt) {
            // A tag with no "owner" clears the owner, which also makes isActive false.
            this.ownerId = nbt.read("owner", UUIDUtil.CODEC).orElse(null);
            this.sitting = nbt.getBooleanOr("sitting", false);
        }
    }
}
