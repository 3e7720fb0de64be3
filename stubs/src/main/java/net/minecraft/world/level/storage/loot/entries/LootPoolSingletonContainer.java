// Stand-in for Minecraft's LootPoolSingletonContainer: only the members this mod calls.
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** An entry with a weight that makes stacks and passes each through its functions in order. */
public abstract class LootPoolSingletonContainer extends LootPoolEntryContainer {
    protected final int weight;
    protected final int quality;
    protected final List<LootItemFunction> functions;

    protected LootPoolSingletonContainer(int weight, int quality, List<LootItemCondition> conditions, List<LootItemFunction> functions) {
        super(conditions);
        this.weight = weight;
        this.quality = quality;
        this.functions = functions;
    }

    protected static <T extends LootPoolSingletonContainer> RecordCodecBuilder.P4<T, Integer, Integer, List<LootItemCondition>, List<LootItemFunction>> singletonFields(RecordCodecBuilder.Instance<T> instance) {
        return instance.group(Codec.INT.optionalFieldOf("weight", 1).forGetter(e -> e.weight), Codec.INT.optionalFieldOf("quality", 0).forGetter(e -> e.quality),
                LootItemCondition.DIRECT_CODEC.listOf().optionalFieldOf("conditions", List.of()).forGetter(e -> e.conditions),
                LootItemFunction.ROOT_CODEC.listOf().optionalFieldOf("functions", List.of()).forGetter(e -> e.functions));
    }

    protected abstract void createItemStack(Consumer<ItemStack> output, LootContext context);

    /**
     * Returns the raw weight and leaves quality out; Minecraft's entry weight is weight plus
     * quality times luck, floored and not below zero.
     */
    public int getWeight() {
        return weight;
    }

    /** The host's roll of this entry. */
    public void createItemStackWithFunctions(Consumer<ItemStack> output, LootContext context) {
        createItemStack(stack -> {
            ItemStack result = stack;
            for (LootItemFunction function : functions) {
                result = function.apply(result, context);
            }
            output.accept(result);
        }, context);
    }

    public static Builder simpleBuilder(EntryConstructor constructor) {
        return new Builder(constructor);
    }

    public interface EntryConstructor {
        LootPoolSingletonContainer build(int weight, int quality, List<LootItemCondition> conditions, List<LootItemFunction> functions);
    }

    public static class Builder {
        private final EntryConstructor constructor;
        private final List<LootItemFunction> functions = new ArrayList<>();
        private int weight = 1;

        Builder(EntryConstructor constructor) {
            this.constructor = constructor;
        }

        public Builder setWeight(int weight) {
            this.weight = weight;
            return this;
        }

        public Builder apply(LootItemFunction.Builder function) {
            functions.add(function.build());
            return this;
        }

        public LootPoolSingletonContainer build() {
            return constructor.build(weight, 0, List.of(), List.copyOf(functions));
        }
    }
}
