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
}
