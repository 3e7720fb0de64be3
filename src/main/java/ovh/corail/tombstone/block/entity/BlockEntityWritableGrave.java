/*
 * Holds the owner's id and name and two death times, the real date and the world ticks, for grave
 * block entities, and keeps clients in step with them. writeShared is the one writer used for
 * saving and for the update tag and packet, and subclasses extend it so their client data travels
 * the same way, while loadAdditional reads both. Changes go through sendUpdate, which marks the
 * entity dirty and has the level resend it. commonTick raises countTicks on both sides, and
 * subclasses read it as a clock.
 */
package ovh.corail.tombstone.block.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.helper.SerializationHelper;
import ovh.corail.tombstone.helper.TimeHelper;

/**
 * A grave with an owner's name and the date of the death written on it.
 */
public abstract class BlockEntityWritableGrave extends BlockEntity {
    /**
     * Null means no known owner, which isOwner treats as open to every player.
     */
    @Nullable
    protected UUID ownerId;
    /**
     * An empty name counts as no owner for hasOwner, even when ownerId is set.
     */
    protected String ownerName = "";
    private long deathDate;
    private long deathMCTime;
    public int countTicks;

    protected BlockEntityWritableGrave(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /**
     * The death date is the real time; the world time of the death is read from the level.
     */
    public void setOwner(@Nullable UUID ownerId, String ownerName, long deathDate) {
        this.ownerId = ownerId;
        this.ownerName = ownerName;
        this.deathDate = deathDate;
        // Without a level yet, for example before the entity is placed, the world time is stored
        // as 0.
        this.deathMCTime = getLevel() == null ? 0L : TimeHelper.worldTicks(getLevel());
        sendUpdate();
    }

    /**
     * The shared data changed, so the clients are sent the grave again.
     */
    protected void sendUpdate() {
        setChanged();
        if (getLevel() != null) {
            final BlockState state = getLevel().getBlockState(worldPosition);
            // The old and new states are the same, so the block stays as it is and only the block
            // entity data is resent.
            getLevel().sendBlockUpdated(worldPosition, state, state, 3);
        }
    }

    public boolean hasOwner() {
        return !ownerName.isEmpty();
    }

    public String getOwnerName() {
        return ownerName;
    }

    /**
     * A grave without an owner's id belongs to anyone.
     */
    public boolean isOwner(Player player) {
        return ownerId == null || ownerId.equals(player.getUUID());
    }

    public long getOwnerDeathTime() {
        return deathDate;
    }

    public long getDeathMCTime() {
        return deathMCTime;
    }

    @Override
    public void saveAdditional(final ValueOutput valueOutput) {
        // Saving writes only the shared fields; subclasses call super first and then add their
        // server-only fields.
        writeShared(valueOutput);
    }

    /**
     * What the clients need too to draw the grave.
     */
    protected void writeShared(final ValueOutput valueOutput) {
        SerializationHelper.setUUID(valueOutput, "owner_id", ownerId);
        SerializationHelper.setString(valueOutput, "owner_name", ownerName);
        SerializationHelper.setLong(valueOutput, "death_date", deathDate);
        SerializationHelper.setLong(valueOutput, "death_mc_time", deathMCTime);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // DISCARDING drops any serialization problems rather than reporting them.
        final TagValueOutput valueOutput = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, registries);
        writeShared(valueOutput);
        return valueOutput.buildResult();
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public void loadAdditional(final ValueInput valueInput) {
        // A missing id or name loads as null and empty, so a tag without them gives an ownerless
        // grave.
        ownerId = SerializationHelper.getUUID(valueInput, "owner_id").orElse(null);
        ownerName = SerializationHelper.getOptionalString(valueInput, "owner_name").orElse("");
        deathDate = SerializationHelper.getLong(valueInput, "death_date");
        deathMCTime = SerializationHelper.getLong(valueInput, "death_mc_time");
    }

    public static void commonTick(final Level level, final BlockPos pos, final BlockState state, final BlockEntityWritableGrave grave) {
        grave.countTicks++;
    }
}
