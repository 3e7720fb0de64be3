// Stand-in for Forge's BlockEvent: only the members this mod calls.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.bus.EventBus;

public class BlockEvent {
    private final Level level;
    private final BlockPos pos;
    private final BlockState state;

    public BlockEvent(Level level, BlockPos pos, BlockState state) {
        this.level = level;
        this.pos = pos;
        this.state = state;
    }

    public Level getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }

    public BlockState getState() {
        return state;
    }

    /** Fired when an entity has placed a block. */
    public static class EntityPlaceEvent extends BlockEvent {
        public static final EventBus<EntityPlaceEvent> BUS = EventBus.create(EntityPlaceEvent.class);

        /**
         * Unlike Forge's, this event carries no placing entity or block snapshot and cannot be
         * cancelled.
         */
        public EntityPlaceEvent(Level level, BlockPos pos, BlockState placedBlock) {
            super(level, pos, placedBlock);
        }
    }
}
