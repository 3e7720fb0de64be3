// Stand-in for Minecraft's StateDefinition: only the members this mod calls.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {
    private final List<Property<?>> properties;

    private StateDefinition(List<Property<?>> properties) {
        this.properties = properties;
    }

    public static final class Builder<O, S> {
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder<O, S> add(Property<?>... added) {
            Collections.addAll(properties, added);
            return this;
        }

        public StateDefinition<O, S> create() {
            // Only the property list is kept; no states are built ahead of time, and each state is
            // made when it is asked for.
            return new StateDefinition<>(List.copyOf(properties));
        }
    }

    /** The state of a block with each property at its first value. */
    public static BlockState defaultState(Block block, StateDefinition<Block, BlockState> definition) {
        java.util.Map<Property<?>, Comparable<?>> values = new java.util.LinkedHashMap<>();
        definition.properties.forEach(p -> values.put(p, p.getPossibleValues().get(0)));
        return new BlockState(block, values);
    }
}
