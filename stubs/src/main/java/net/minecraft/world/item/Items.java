// Stand-in for Minecraft's Items: only the members this mod calls.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Items {
    public static final Item AIR = register("air");

    private Items() {
    }

    private static Item register(String name) {
        Identifier id = Identifier.withDefaultNamespace(name);
        Item item = new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id)));
        BuiltInRegistries.ITEM.register(id, item);
        return item;
    }

    public static final Item FISHING_ROD = register("fishing_rod");

    public static final Item ENCHANTED_BOOK = register("enchanted_book");
    public static final Item BOOK = register("book");
    public static final Item RABBIT_FOOT = register("rabbit_foot");
    public static final Item GHAST_TEAR = register("ghast_tear");
    public static final Item FEATHER = register("feather");
    public static final Item LAPIS_LAZULI = register("lapis_lazuli");
    public static final Item FERMENTED_SPIDER_EYE = register("fermented_spider_eye");
    public static final Item SUNFLOWER = register("sunflower");
    public static final WeatheringCopperItems LIGHTNING_ROD = new WeatheringCopperItems(new WeatheringCopperItems.States(register("lightning_rod")));
    public static final Item SNOWBALL = register("snowball");
    public static final Item NAUTILUS_SHELL = register("nautilus_shell");
    public static final Item HONEYCOMB = register("honeycomb");
    public static final Item GLOWSTONE_DUST = register("glowstone_dust");
    public static final Item GUNPOWDER = register("gunpowder");
    public static final Item GOLDEN_CARROT = register("golden_carrot");
    public static final Item RED_MUSHROOM = register("red_mushroom");
    public static final Item BONE_MEAL = register("bone_meal");
    public static final Item BONE = register("bone");
    public static final Item IRON_INGOT = register("iron_ingot");
    public static final Item DIAMOND_SWORD = register("diamond_sword");
    public static final Item RED_DYE = dye(DyeColor.RED);
    public static final Item BLUE_DYE = dye(DyeColor.BLUE);

    private static Item dye(DyeColor color) {
        Identifier id = Identifier.withDefaultNamespace(color.getName() + "_dye");
        Item item = new DyeItem(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id)).component(net.minecraft.core.component.DataComponents.DYE, color));
        BuiltInRegistries.ITEM.register(id, item);
        return item;
    }
}
