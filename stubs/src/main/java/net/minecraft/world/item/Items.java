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

    /**
     * Unlike the real items, each name registered here is a plain Item with no components. A
     * diamond sword stacks to 64, and a golden carrot has no food, so Item.use passes on it.
     */
    private static Item register(String name) {
        Identifier id = Identifier.withDefaultNamespace(name);
        Item item = new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id)));
        BuiltInRegistries.ITEM.register(id, item);
        return item;
    }

    // the vanilla data pack's part: a few of the items that the mod's tags name, and the vanilla and Forge tags that it reads
    static {
        java.util.List.of("quartz_block", "polished_blackstone", "quartz_stairs", "polished_blackstone_stairs", "quartz_slab", "polished_blackstone_slab",
                "sentry_armor_trim_smithing_template", "wild_armor_trim_smithing_template", "iron_pickaxe", "diamond_pickaxe", "magma_cream").forEach(Items::register);
        tag(Identifier.withDefaultNamespace("froglights"), "ochre_froglight", "verdant_froglight", "pearlescent_froglight");
        tag(Identifier.fromNamespaceAndPath("forge", "armors/horse"), "iron_horse_armor", "golden_horse_armor", "diamond_horse_armor");
    }

    private static void tag(Identifier tag, String... items) {
        BuiltInRegistries.ITEM.bindTag(net.minecraft.tags.TagKey.create(Registries.ITEM, tag), java.util.Arrays.stream(items).map(Items::register).map(BuiltInRegistries.ITEM::wrapAsHolder).toList());
    }

    /**
     * Minecraft's fishing rod is a FishingRodItem. This one is a plain Item, so using it casts no
     * hook.
     */
    public static final Item FISHING_ROD = register("fishing_rod");


    // the items the grave guardian trades and the magic arrows
    public static final Item ARROW = register("arrow");


    public static final Item TIPPED_ARROW = register("tipped_arrow");


    public static final Item POTION = register("potion");


    public static final Item NAME_TAG = register("name_tag");


    public static final Item ENCHANTED_BOOK = register("enchanted_book");


    public static final Item BONE = register("bone");


    public static final Item ROTTEN_FLESH = register("rotten_flesh");


    public static final Item GUNPOWDER = register("gunpowder");


    public static final Item SNOWBALL = register("snowball");


    public static final Item BUNDLE = register("bundle");


    public static final Item BLUE_ICE = register("blue_ice");


    public static final Item PINK_PETALS = register("pink_petals");


    public static final Item PHANTOM_MEMBRANE = register("phantom_membrane");


    public static final Item RABBIT_FOOT = register("rabbit_foot");


    public static final Item WITHER_SKELETON_SKULL = register("wither_skeleton_skull");


    public static final Item SKELETON_SKULL = register("skeleton_skull");


    public static final Item DIAMOND = register("diamond");


    public static final Item GHAST_TEAR = register("ghast_tear");


    public static final Item BLAZE_POWDER = register("blaze_powder");


    public static final Item AXOLOTL_BUCKET = register("axolotl_bucket");


    public static final Item ANCIENT_DEBRIS = register("ancient_debris");


    public static final Item NETHERITE_UPGRADE_SMITHING_TEMPLATE = register("netherite_upgrade_smithing_template");


    public static final Item PAPER = register("paper");


    public static final Item BAMBOO = register("bamboo");


    public static final Item COAL = register("coal");


    public static final Item INK_SAC = register("ink_sac");


    public static final Item CRAFTING_TABLE = register("crafting_table");


    public static final Item DANDELION = register("dandelion");


    public static final Item BONE_MEAL = register("bone_meal");


    public static final Item CORNFLOWER = register("cornflower");


    public static final Item LILY_OF_THE_VALLEY = register("lily_of_the_valley");


    public static final Item POPPY = register("poppy");


    public static final Item GLOW_BERRIES = register("glow_berries");


    public static final Item SOUL_SOIL = register("soul_soil");


    public static final Item BOOK = register("book");


    public static final Item SUNFLOWER = register("sunflower");


    public static final Item GOLD_INGOT = register("gold_ingot");


    public static final Item FEATHER = register("feather");


    public static final Item LAPIS_LAZULI = register("lapis_lazuli");


    public static final Item FERMENTED_SPIDER_EYE = register("fermented_spider_eye");


    public static final WeatheringCopperItems LIGHTNING_ROD = new WeatheringCopperItems(new WeatheringCopperItems.States(register("lightning_rod")));


    public static final Item NAUTILUS_SHELL = register("nautilus_shell");


    public static final Item HONEYCOMB = register("honeycomb");


    public static final Item GLOWSTONE_DUST = register("glowstone_dust");


    public static final Item GOLDEN_CARROT = register("golden_carrot");


    public static final Item RED_MUSHROOM = register("red_mushroom");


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


    public static final Item NETHER_STAR = register("nether_star");


    public static final Item SOUL_LANTERN = register("soul_lantern");


    public static final Item BRAIN_CORAL_BLOCK = register("brain_coral_block");


    public static final Item BRAIN_CORAL_FAN = register("brain_coral_fan");


    public static final Item BRAIN_CORAL = register("brain_coral");


    public static final Item BUBBLE_CORAL_BLOCK = register("bubble_coral_block");


    public static final Item BUBBLE_CORAL_FAN = register("bubble_coral_fan");


    public static final Item BUBBLE_CORAL = register("bubble_coral");


    public static final Item FIRE_CORAL_BLOCK = register("fire_coral_block");


    public static final Item FIRE_CORAL_FAN = register("fire_coral_fan");


    public static final Item FIRE_CORAL = register("fire_coral");


    public static final Item HORN_CORAL_BLOCK = register("horn_coral_block");


    public static final Item HORN_CORAL_FAN = register("horn_coral_fan");


    public static final Item HORN_CORAL = register("horn_coral");


    public static final Item TUBE_CORAL_BLOCK = register("tube_coral_block");


    public static final Item TUBE_CORAL_FAN = register("tube_coral_fan");


    public static final Item TUBE_CORAL = register("tube_coral");


    // the grave guardian's gear
    public static final Item NETHERITE_HELMET = armor("netherite_helmet", net.minecraft.world.entity.EquipmentSlot.HEAD);
    public static final Item NETHERITE_CHESTPLATE = armor("netherite_chestplate", net.minecraft.world.entity.EquipmentSlot.CHEST);
    public static final Item NETHERITE_LEGGINGS = armor("netherite_leggings", net.minecraft.world.entity.EquipmentSlot.LEGS);
    public static final Item NETHERITE_BOOTS = armor("netherite_boots", net.minecraft.world.entity.EquipmentSlot.FEET);
    public static final Item NETHERITE_SWORD = register("netherite_sword");
    public static final Item GOLDEN_SHOVEL = register("golden_shovel");
    public static final Item GOLDEN_HOE = register("golden_hoe");
    public static final Item JACK_O_LANTERN = register("jack_o_lantern");
    public static final Item ALLIUM = register("allium");


    private static Item armor(String name, net.minecraft.world.entity.EquipmentSlot slot) {
        final Identifier id = Identifier.withDefaultNamespace(name);
        final ResourceKey<net.minecraft.world.item.equipment.EquipmentAsset> asset = ResourceKey.create(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("equipment_asset")), Identifier.withDefaultNamespace("netherite"));
        // Minecraft's netherite armour also has durability, armour attribute modifiers and fire
        // resistance. This stub gives only a stack size of one and the equippable component.
        final Item item = new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id)).stacksTo(1).component(net.minecraft.core.component.DataComponents.EQUIPPABLE, new net.minecraft.world.item.equipment.Equippable(slot, java.util.Optional.of(asset))));
        BuiltInRegistries.ITEM.register(id, item);
        return item;
    }
}
