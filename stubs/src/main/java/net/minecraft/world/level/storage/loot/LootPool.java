// Stand-in for Minecraft's LootPool: only the members this mod calls.
package net.minecraft.world.level.storage.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;

/** Each roll picks one of the entries whose conditions hold, by weight (rolls: a whole number). */
public class LootPool {
    /**
     * Rolls are a plain int here; Minecraft's pools take a number provider and add bonus rolls,
     * conditions and functions.
     */
    public static final Codec<LootPool> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            LootPoolEntryContainer.CODEC.listOf().fieldOf("entries").forGetter(p -> p.entries),
            Codec.INT.optionalFieldOf("rolls", 1).forGetter(p -> p.rolls)
    ).apply(instance, LootPool::new));
    private final List<LootPoolEntryContainer> entries;
    private final int rolls;

    private LootPool(List<LootPoolEntryContainer> entries, int rolls) {
        this.entries = entries;
        this.rolls = rolls;
    }

    public static Builder lootPool() {
        return new Builder();
    }

    public void addRandomItems(Consumer<net.minecraft.world.item.ItemStack> output, LootContext context) {
        for (int roll = 0; roll < rolls; roll++) {
            final List<LootPoolSingletonContainer> valid = entries.stream().filter(e -> e.canRun(context)).map(LootPoolSingletonContainer.class::cast).toList();
            int pick = context.getRandom().nextInt(Math.max(1, valid.stream().mapToInt(LootPoolSingletonContainer::getWeight).sum()));
            for (LootPoolSingletonContainer entry : valid) {
                pick -= entry.getWeight();
                if (pick < 0) {
                    entry.createItemStackWithFunctions(output, context);
                    break;
                }
            }
        }
    }

    public static class Builder {
        private final List<LootPoolEntryContainer> entries = new ArrayList<>();

        public Builder add(LootPoolSingletonContainer.Builder entry) {
            entries.add(entry.build());
            return this;
        }

        public LootPool build() {
            return new LootPool(List.copyOf(entries), 1);
        }
    }
}
