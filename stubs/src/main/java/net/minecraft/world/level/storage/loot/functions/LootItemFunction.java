// Stand-in for Minecraft's LootItemFunction: only the members this mod calls.
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.BiFunction;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemFunction extends BiFunction<ItemStack, LootContext, ItemStack> {
    /** Vanilla's LootItemFunctions.ROOT_CODEC: a function by its registered type. */
    Codec<LootItemFunction> ROOT_CODEC = BuiltInRegistries.LOOT_FUNCTION_TYPE.byNameCodec().dispatch("function", LootItemFunction::codec, c -> c);

    MapCodec<? extends LootItemFunction> codec();

    interface Builder {
        LootItemFunction build();
    }
}
