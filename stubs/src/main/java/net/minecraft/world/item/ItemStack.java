// Stand-in for Minecraft's ItemStack: only the members this mod calls.
package net.minecraft.world.item;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.UnaryOperator;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.item.enchantment.Enchantable;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.jetbrains.annotations.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.tags.TagKey;

/** An item, a count and the components set on top of the item's own. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);
    /** {id, count, components: {type id: value}}; a removed component is kept as "!type id". */
    public static final Codec<ItemStack> CODEC = new Codec<>() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encode(ItemStack stack, DynamicOps<T> ops, T prefix) {
            Map<T, T> components = new LinkedHashMap<>();
            for (Map.Entry<DataComponentType<?>, Object> entry : stack.patch.entrySet()) {
                Identifier id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(entry.getKey());
                Codec<Object> codec = (Codec<Object>) entry.getKey().codec();
                if (id == null || codec == null) {
                    continue;
                }
                if (entry.getValue() == null) {
                    components.put(ops.createString("!" + id), ops.createMap(Map.of()));
                } else {
                    DataResult<T> value = codec.encodeStart(ops, entry.getValue());
                    if (value.result().isEmpty()) {
                        return value;
                    }
                    components.put(ops.createString(id.toString()), value.result().get());
                }
            }
            Map<T, T> map = new LinkedHashMap<>();
            map.put(ops.createString("id"), ops.createString(String.valueOf(BuiltInRegistries.ITEM.getKey(stack.getItem()))));
            map.put(ops.createString("count"), ops.createInt(stack.getCount()));
            map.put(ops.createString("components"), ops.createMap(components));
            return DataResult.success(ops.createMap(map));
        }

        @Override
        public <T> DataResult<Pair<ItemStack, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getMapValues(input).flatMap(entries -> {
                Map<String, T> map = new HashMap<>();
                entries.forEach(p -> map.put(ops.getStringValue(p.getFirst()).result().orElse(""), p.getSecond()));
                Item item = map.containsKey("id") ? BuiltInRegistries.ITEM.getValue(Identifier.parse(ops.getStringValue(map.get("id")).result().orElse("air"))) : null;
                if (item == null) {
                    return DataResult.error(() -> "Unknown item " + map.get("id"));
                }
                ItemStack stack = new ItemStack(item, map.containsKey("count") ? ops.getNumberValue(map.get("count")).result().map(Number::intValue).orElse(1) : 1);
                if (map.containsKey("components")) {
                    ops.getMapValues(map.get("components")).result().ifPresent(values -> values.forEach(p -> {
                        String key = ops.getStringValue(p.getFirst()).result().orElse("");
                        boolean removed = key.startsWith("!");
                        DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.parse(removed ? key.substring(1) : key));
                        if (type != null && type.codec() != null) {
                            // A component value that fails to parse is stored as null, which this
                            // stack reads as a removed component. Minecraft's codec reports an
                            // error for such a stack instead.
                            stack.patch.put(type, removed ? null : type.codec().parse(ops, p.getSecond()).result().orElse(null));
                        }
                    }));
                }
                return DataResult.success(Pair.of(stack, input));
            });
        }
    };
    @Nullable
    private final Item item;
    private int count;
    /** Set (value) or removed (null) on this stack, over the item's defaults. */
    private final Map<DataComponentType<?>, Object> patch = new HashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public int getMaxStackSize() {
        // Minecraft reads the stack's max stack size component, so one set on the stack itself
        // counts. Here only the item's default counts, for example 64 unless stacksTo or
        // durability changed it.
        return getItem().getDefaultMaxStackSize();
    }

    public boolean isStackable() {
        return getMaxStackSize() > 1;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T get(DataComponentType<? extends T> type) {
        if (patch.containsKey(type)) {
            return (T) patch.get(type);
        }
        return isEmpty() ? null : (T) item.components().get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T value = get(type);
        return value != null ? value : defaultValue;
    }

    public boolean has(DataComponentType<?> type) {
        return get(type) != null;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
        T old = (T) get(type);
        patch.put(type, value);
        return old;
    }

    @Nullable
    public <T> T remove(DataComponentType<? extends T> type) {
        T old = get(type);
        patch.put(type, null);
        return old;
    }

    @Nullable
    public <T> T update(DataComponentType<T> type, T defaultValue, UnaryOperator<T> updater) {
        T value = updater.apply(getOrDefault(type, defaultValue));
        patch.put(type, value);
        return value;
    }

    public ItemStack copy() {
        return copyWithCount(getCount());
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.patch.putAll(patch);
        return copy;
    }

    public Component getHoverName() {
        Component name = get(DataComponents.CUSTOM_NAME);
        // Minecraft falls back to the item's name for the stack, through the item's own getName.
        // This stub goes straight to the description key, so an item that overrides getName keeps
        // its plain key here.
        return name != null ? name : Component.translatable(getItem().getDescriptionId());
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        // Minecraft compares the stacks' effective components. This stub compares only the
        // patches, so a stack that sets a component to the value its item already has does not
        // match a bare stack of the same item.
        return a.getItem() == b.getItem() && a.patch.equals(b.patch);
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }

    public Map<DataComponentType<?>, Object> getComponents() {
        final Map<DataComponentType<?>, Object> components = new HashMap<>(isEmpty() ? Map.of() : item.components());
        patch.forEach((type, value) -> {
            if (value == null) {
                components.remove(type);
            } else {
                components.put(type, value);
            }
        });
        return components;
    }

    /** Enchantable when the item says so and the stack has no enchantment yet. */
    public boolean isEnchantable() {
        final ItemEnchantments enchantments = get(DataComponents.ENCHANTMENTS);
        return has(DataComponents.ENCHANTABLE) && (enchantments == null || enchantments.isEmpty());
    }

    // Forge's extension: the enchanting power of the item
    public int getEnchantmentValue() {
        final Enchantable enchantable = get(DataComponents.ENCHANTABLE);
        return enchantable == null ? 0 : enchantable.value();
    }

    public ItemStack finishUsingItem(Level level, LivingEntity entity) {
        return getItem().finishUsingItem(this, level, entity);
    }

    public boolean is(TagKey<Item> tag) {
        return BuiltInRegistries.ITEM.isInTag(tag, getItem());
    }
}
