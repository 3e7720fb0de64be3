// Stand-in for Minecraft's UseOnContext: only the members this mod calls.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class UseOnContext {
    @Nullable
    private final Player player;
    private final InteractionHand hand;
    private final BlockPos pos;

    public UseOnContext(@Nullable Player player, InteractionHand hand, BlockPos pos) {
        this.player = player;
        this.hand = hand;
        this.pos = pos;
    }

    @Nullable
    public Player getPlayer() {
        return player;
    }

    public InteractionHand getHand() {
        return hand;
    }

    /**
     * Taken from the player here, so a null player throws; Minecraft's context holds its own stack
     * and level.
     */
    public ItemStack getItemInHand() {
        return player.getItemInHand(hand);
    }

    public BlockPos getClickedPos() {
        return pos;
    }

    public Level getLevel() {
        return player.level();
    }
}
