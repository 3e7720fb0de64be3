package ovh.corail.tombstone.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import ovh.corail.tombstone.block.BlockDecorativeGrave;
import ovh.corail.tombstone.block.SoulType;
import ovh.corail.tombstone.helper.EffectHelper;
import ovh.corail.tombstone.helper.SerializationHelper;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.registry.ModBlocks;

/**
 * A decorative grave gathers a soul over time and is corrupted by its use; too many rites in a row
 * make it scream for a while, and a screaming grave refuses everything.
 */
public class BlockEntityDecorativeGrave extends BlockEntityWritableGrave {
    /**
     * The third rite in a row starts the screaming.
     */
    private static final int SPAMMING_LIMIT = 3;
    private static final int SCREAMING_TICKS = TimeHelper.tickFromSecond(30);
    private static final int SOUL_CHECK_TICKS = TimeHelper.tickFromMinute(10);
    /**
     * Saved, but not sent to clients.
     */
    private int corruptionLevel;
    private int spammingRites;
    private int screamingTicks;
    private int checkSoulTicks;

    public BlockEntityDecorativeGrave(BlockPos pos, BlockState state) {
        super(ModBlocks.tile_decorative_grave, pos, state);
    }

    public int getCorruptionLevel() {
        return corruptionLevel;
    }

    public void increaseCorruption(int amount) {
        corruptionLevel += amount;
        setChanged();
    }

    public boolean isScreaming() {
        return screamingTicks > 0;
    }

    /**
     * True when the grave screams: the player is shaken and the interaction ends.
     */
    public boolean applyScreaming(ServerPlayer player) {
        if (isScreaming()) {
            // Nausea for five seconds.
            EffectHelper.addEffect(player, MobEffects.NAUSEA, TimeHelper.tickFromSecond(5));
            return true;
        }
        return false;
    }

    /**
     * Counts a rite; the last of too many starts the screaming. A rite is forgotten each minute.
     */
    public void applySpammingRite() {
        // The count goes back to 0, so three more rites are needed. The update is sent because
        // screamingTicks is shared with clients.
        if (++spammingRites >= SPAMMING_LIMIT) {
            spammingRites = 0;
            screamingTicks = SCREAMING_TICKS;
            sendUpdate();
        }
    }

    /**
     * The soul just changed, so the wait for the next soul starts again.
     */
    public void resetCheckSoul() {
        checkSoulTicks = 0;
    }

    @Override
    public void saveAdditional(final ValueOutput valueOutput) {
        super.saveAdditional(valueOutput);
        SerializationHelper.setInt(valueOutput, "corruption_level", corruptionLevel);
        SerializationHelper.setInt(valueOutput, "check_soul_ticks", checkSoulTicks);
    }

    @Override
    protected void writeShared(final ValueOutput valueOutput) {
        super.writeShared(valueOutput);
        // Screaming is shared so clients can show it. Corruption and the soul wait stay on the
        // server.
        SerializationHelper.setInt(valueOutput, "screaming_ticks", screamingTicks);
    }

    @Override
    public void loadAdditional(final ValueInput valueInput) {
        super.loadAdditional(valueInput);
        // Saved too, since saveAdditional writes the shared data through the parent.
        screamingTicks = SerializationHelper.getInt(valueInput, "screaming_ticks");
        corruptionLevel = SerializationHelper.getInt(valueInput, "corruption_level");
        checkSoulTicks = SerializationHelper.getInt(valueInput, "check_soul_ticks");
    }

    /**
     * Clients only count ticks. The screaming, rites and soul are updated on the server, and
     * clients learn of them through updates.
     */
    public static void clientTick(final Level level, final BlockPos pos, final BlockState state, final BlockEntityDecorativeGrave grave) {
        commonTick(level, pos, state, grave);
    }

    /**
     * The screaming fades, a rite is forgotten each minute, and every 10 minutes the soul grows by one strength.
     */
    public static void serverTick(final Level level, final BlockPos pos, final BlockState state, final BlockEntityDecorativeGrave grave) {
        commonTick(level, pos, state, grave);
        // Counts down to 0 and never below. At 0, clients are told the screaming ended.
        if (grave.screamingTicks > 0 && --grave.screamingTicks == 0) {
            grave.sendUpdate();
        }
        // countTicks is advanced in commonTick just before, so this forgets one rite per minute of
        // ticks.
        if (grave.spammingRites > 0 && grave.countTicks % TimeHelper.tickFromMinute(1) == 0) {
            grave.spammingRites--;
        }
        // checkSoulTicks is saved, so the wait survives a reload.
        if (++grave.checkSoulTicks >= SOUL_CHECK_TICKS) {
            grave.checkSoulTicks = 0;
            final SoulType soulType = state.getValue(BlockDecorativeGrave.SOUL_TYPE);
            // STRONG is the cap: NONE becomes WEAK after 10 minutes, and STRONG after 20.
            if (soulType != SoulType.STRONG) {
                level.setBlock(pos, state.setValue(BlockDecorativeGrave.SOUL_TYPE, SoulType.values()[soulType.ordinal() + 1]), 3);
            }
        }
    }
}
