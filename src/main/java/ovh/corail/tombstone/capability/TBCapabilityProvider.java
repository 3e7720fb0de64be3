/*
 * Gives a player the tombstone capability without storing any data of its own. Each method of the
 * PlayerData record delegates to PlayerAlignmentHandler or PlayerKnowledgeHandler. The holder is
 * created lazily for the player passed to the constructor. It is returned only for TB_CAPABILITY,
 * from any side.
 */
package ovh.corail.tombstone.capability;

import java.util.BitSet;

import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.item.ItemReadableScroll;
import ovh.corail.tombstone.perk.Perk;

/**
 * Not serializable: the data stays in the player's tombstone tag, which is saved with the player.
 */
public class TBCapabilityProvider implements ICapabilityProvider {
    public static final Identifier RL = Identifier.fromNamespaceAndPath("tombstone", "cap_tombstone");
    public static final Capability<ITBCapability> TB_CAPABILITY = CapabilityManager.get(new CapabilityToken<ITBCapability>() {
    });
    private final LazyOptional<ITBCapability> holderCap;

    public TBCapabilityProvider(Player player) {
        // The record captures this player; the alignment read, the watcher-knowledge methods and
        // the bit set act on it.
        this.holderCap = LazyOptional.of(() -> new PlayerData(player));
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        return TB_CAPABILITY.orEmpty(cap, this.holderCap);
    }

    private record PlayerData(Player player) implements ITBCapability {
        @Override
        public int getAlignmentLevel() {
            return PlayerAlignmentHandler.getAlignmentLevel(this.player);
        }

        /**
         * The reward and perk methods act on the player passed in the call, which need not be the
         * captured one.
         */
        @Override
        public void rewardAlignment(ServerPlayer player, int alignment) {
            PlayerAlignmentHandler.rewardAlignment(player, alignment);
        }

        @Override
        public void rewardKnowledge(ServerPlayer player, int knowledge) {
            PlayerKnowledgeHandler.rewardKnowledge(player, knowledge);
        }

        @Override
        public int getPerkLevelWithBonus(Player player, @Nullable Perk perk) {
            return PlayerKnowledgeHandler.getPerkLevelWithBonus(player, perk);
        }

        @Override
        public BitSet getWatcherKnowledge() {
            return PlayerKnowledgeHandler.getWatcherKnowledge(this.player);
        }

        @Override
        public boolean hasWatcherKnowledge(ItemReadableScroll.ReadableScrollType scrollType) {
            // Scroll types reach the knowledge handler as their id.
            return PlayerKnowledgeHandler.hasWatcherKnowledge(this.player, scrollType.getId());
        }

        @Override
        public void unlockWatcherKnowledge(ItemReadableScroll.ReadableScrollType scrollType) {
            PlayerKnowledgeHandler.unlockWatcherKnowledge(this.player, scrollType.getId());
        }
    }
}
