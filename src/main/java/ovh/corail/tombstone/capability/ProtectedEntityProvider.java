/*
 * Marks an entity as protected. The base provider lazily creates one ProtectedEntity under
 * PROTECTED_ENTITY_CAPABILITY, whose flag is saved under "protected". Calling apply sets the flag.
 * On the server side only, apply also sends a SyncProtectionMessage with the entity id and new
 * state to the players tracking the entity, so their copies match.
 */
package ovh.corail.tombstone.capability;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

import ovh.corail.tombstone.network.PacketHandler;
import ovh.corail.tombstone.network.SyncProtectionMessage;

public class ProtectedEntityProvider extends SerializableCapabilityProvider<IProtectedEntity> {
    public static final Identifier RL = Identifier.fromNamespaceAndPath("tombstone", "cap_protected_entity");
    public static final Capability<IProtectedEntity> PROTECTED_ENTITY_CAPABILITY = CapabilityManager.get(new CapabilityToken<IProtectedEntity>() {
    });

    public ProtectedEntityProvider() {
        super(PROTECTED_ENTITY_CAPABILITY, ProtectedEntity::new);
    }

    private static class ProtectedEntity implements IProtectedEntity {
        /**
         * Starts off; a tag without "protected" also reads back as off.
         */
        private boolean active = false;

        @Override
        public boolean isActive() {
            return this.active;
        }

        @Override
        public void apply(LivingEntity entity, boolean active) {
            this.active = active;
            // On the client the flag is only set locally, so a client-side call sends no packet.
            if (!entity.level().isClientSide()) {
                PacketHandler.sendToAllTrackingPlayers(new SyncProtectionMessage(entity.getId(), active), entity);
            }
        }

        @Override
        public CompoundTag serializeNBT(HolderLookup.Provider provider) {
            final CompoundTag nbt = new CompoundTag();
            // Written even when false, so a saved tag always holds the key.
            nbt.putBoolean("protected", this.active);
            return nbt;
        }

        @Override
        public void deserializeNBT(HolderLookup.Provider provider, CompoundTag nbt) {
            this.active = nbt.getBooleanOr("protected", false);
        }
    }
}
