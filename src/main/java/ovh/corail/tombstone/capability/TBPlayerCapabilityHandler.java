/*
 * Static shortcuts to a server player's watcher knowledge and knowledge rewards. Each one calls
 * PlayerKnowledgeHandler directly, without resolving the capability, and passes scroll types as
 * their id.
 */
package ovh.corail.tombstone.capability;

import java.util.BitSet;

import net.minecraft.server.level.ServerPlayer;

import ovh.corail.tombstone.item.ItemReadableScroll;

/**
 * The player data of TB_CAPABILITY, for callers that hold the player.
 */
public final class TBPlayerCapabilityHandler {
    /**
     * Holds only static methods, so it is never instantiated.
     */
    private TBPlayerCapabilityHandler() {
    }

    public static boolean hasWatcherKnowledge(ServerPlayer player, ItemReadableScroll.ReadableScrollType scrollType) {
        return PlayerKnowledgeHandler.hasWatcherKnowledge(player, scrollType.getId());
    }

    public static void unlockWatcherKnowledge(ServerPlayer player, ItemReadableScroll.ReadableScrollType scrollType) {
        PlayerKnowledgeHandler.unlockWatcherKnowledge(player, scrollType.getId());
    }

    public static void rewardKnowledge(ServerPlayer player, int knowledge) {
        PlayerKnowledgeHandler.rewardKnowledge(player, knowledge);
    }

    public static BitSet getWatcherKnowledge(ServerPlayer player) {
        return PlayerKnowledgeHandler.getWatcherKnowledge(player);
    }
}
