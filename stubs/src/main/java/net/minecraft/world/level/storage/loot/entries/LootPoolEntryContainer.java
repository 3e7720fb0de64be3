// Stand-in for Minecraft's LootPoolEntryContainer: only the members this mod calls.
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootPoolEntryContainer {
    /** Vanilla's LootPoolEntries.CODEC: an entry by its registered type. */
    public static final Codec<LootPoolEntryContainer> CODEC = BuiltInRegistries.LOOT_POOL_ENTRY_TYPE.byNameCodec().dispatch("type", LootPoolEntryContainer::codec, c -> c);
    protected final List<LootItemCondition> conditions;

    protected LootPoolEntryContainer(List<LootItemCondition> conditions) {
        this.conditions = conditions;
    }

    public abstract MapCodec<? extends LootPoolEntryContainer> codec();

    public final boolean canRun(LootContext context) {
        return conditions.stream().allMatch(c -> c.test(context));
    }
}
