/*
 * Per-player tombstone capability covering the alignment level, alignment and knowledge rewards,
 * perk levels with their bonus, and the watcher-scroll knowledge bit set, checked and unlocked by
 * scroll type.
 */
package ovh.corail.tombstone.capability;

import java.util.BitSet;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.perk.Perk;
import ovh.corail.tombstone.item.ItemReadableScroll;

/**
 * The player's alignment, knowledge and perks, read from the data that PlayerAlignmentHandler and
 * PlayerKnowledgeHandler keep.
 */
public interface ITBCapability {
    int getAlignmentLevel();

    void rewardAlignment(ServerPlayer player, int alignment);

    void rewardKnowledge(ServerPlayer player, int knowledge);

    /**
     * The perk may be null, so an implementation must accept a missing perk.
     */
    int getPerkLevelWithBonus(Player player, @Nullable Perk perk);

    BitSet getWatcherKnowledge();

    boolean hasWatcherKnowledge(ItemReadableScroll.ReadableScrollType scrollType);

    void unlockWatcherKnowledge(ItemReadableScroll.ReadableScrollType scrollType);
}
