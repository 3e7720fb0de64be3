// Stand-in for Minecraft's BlockPlaceContext: only the members this mod calls.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** The player places the stack in hand at the position. */
public class BlockPlaceContext {
    private final Level level;
    @Nullable
    private final Player player;
    private final ItemStack itemStack;
    private final BlockPos pos;

    public BlockPlaceContext(Level level, @Nullable Player player, ItemStack itemStack, BlockPos pos) {
        this.level = level;
        this.player = player;
        this.itemStack = itemStack;
        this.pos = pos;
    }

    public Level getLevel() {
        return level;
    }

    @Nullable
    public Player getPlayer() {
        return player;
    }

    public ItemStack getItemInHand() {
        return itemStack;
    }

    /**
     * Returns pos unchanged; Minecraft's shifts it unless replacing the clicked block.
     */
    public BlockPos getClickedPos() {
        return pos;
    }
}
