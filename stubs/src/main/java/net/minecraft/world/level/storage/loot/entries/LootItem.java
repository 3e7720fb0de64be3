// Stand-in for Minecraft's LootItem: only the members this mod calls.
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class LootItem extends LootPoolSingletonContainer {
    public static final MapCodec<LootItem> CODEC = RecordCodecBuilder.mapCodec(instance -> singletonFields(instance)
            .and(BuiltInRegistries.ITEM.byNameCodec().fieldOf("name").forGetter(e -> e.item)).apply(instance, LootItem::new));
    private final Item item;

    private LootItem(int weight, int quality, List<LootItemCondition> conditions, List<LootItemFunction> functions, Item item) {
        super(weight, quality, conditions, functions);
        this.item = item;
    }

    @Override
    public MapCodec<LootItem> codec() {
        return CODEC;
    }

    @Override
    protected void createItemStack(Consumer<ItemStack> output, LootContext context) {
        output.accept(new ItemStack(item));
    }

    public static LootPoolSingletonContainer.Builder lootTableItem(ItemLike item) {
        return simpleBuilder((weight, quality, conditions, functions) -> new LootItem(weight, quality, conditions, functions, item.asItem()));
    }
}
