// Stand-in for Minecraft's DataComponents: only the members this mod calls.
package net.minecraft.core.component;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.enchantment.Enchantable;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.item.component.Weapon;
import net.minecraft.world.item.equipment.Equippable;

public final class DataComponents {
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name");

    private DataComponents() {
    }

    private static <T> DataComponentType<T> register(String name) {
        // No component here gets a codec, so codec() gives null for every one of them, unlike
        // Minecraft, where components such as custom_name and enchantments are persistent and
        // carry their codecs.
        DataComponentType<T> type = DataComponentType.<T>builder().build();
        BuiltInRegistries.DATA_COMPONENT_TYPE.register(Identifier.withDefaultNamespace(name), type);
        return type;
    }

    public static final DataComponentType<PotionContents> POTION_CONTENTS = register("potion_contents");
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = register("enchantments");
    public static final DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS = register("stored_enchantments");
    public static final DataComponentType<Enchantable> ENCHANTABLE = register("enchantable");


    public static final DataComponentType<Integer> REPAIR_COST = register("repair_cost");


    public static final DataComponentType<DyeColor> DYE = register("dye");


    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = register("attribute_modifiers");


    public static final DataComponentType<FoodProperties> FOOD = register("food");


    public static final DataComponentType<Consumable> CONSUMABLE = register("consumable");


    public static final DataComponentType<Tool> TOOL = register("tool");


    public static final DataComponentType<Weapon> WEAPON = register("weapon");


    public static final DataComponentType<Equippable> EQUIPPABLE = register("equippable");


    public static final DataComponentType<Float> POTION_DURATION_SCALE = register("potion_duration_scale");



    public static final DataComponentType<net.minecraft.world.item.component.BundleContents> BUNDLE_CONTENTS = register("bundle_contents");



    public static final DataComponentType<net.minecraft.world.item.equipment.trim.ArmorTrim> TRIM = register("trim");
}
