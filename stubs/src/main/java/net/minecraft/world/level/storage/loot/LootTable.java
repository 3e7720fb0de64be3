// Stand-in for Minecraft's LootTable: only the members this mod calls.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.item.ItemStack;

public class LootTable {
    private final List<LootPool> pools = new ArrayList<>();

    private LootTable() {
    }

    public static Builder lootTable() {
        return new Builder();
    }

    // Forge's
    public void addPool(LootPool pool) {
        pools.add(pool);
    }

    public List<ItemStack> getRandomItems(LootParams params) {
        final LootContext context = new LootContext.Builder(params).create(Optional.empty());
        final List<ItemStack> items = new ArrayList<>();
        // Stacks pass as made; Minecraft also splits a stack larger than its maximum size into
        // several.
        pools.forEach(pool -> pool.addRandomItems(stack -> {
            if (!stack.isEmpty()) {
                items.add(stack);
            }
        }, context));
        return items;
    }

    public static class Builder {
        public LootTable build() {
            return new LootTable();
        }
    }
}
