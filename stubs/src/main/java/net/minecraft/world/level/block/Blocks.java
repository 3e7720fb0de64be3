// Stand-in for Minecraft's Blocks: only the members this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = register("air");

    private Blocks() {
    }

    private static Block register(String name) {
        Identifier id = Identifier.withDefaultNamespace(name);
        // Each block here is a plain Block with default properties and no state properties, so
        // none has a state property such as the bell's facing, and all have zero destroy time,
        // unlike the block classes and settings Minecraft uses.
        Block block = new Block(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, id)));
        BuiltInRegistries.BLOCK.register(id, block);
        return block;
    }

    public static final Block STONE = register("stone");


    public static final Block SOUL_SAND = register("soul_sand");


    public static final Block DEAD_BRAIN_CORAL_BLOCK = register("dead_brain_coral_block");


    public static final Block DEAD_BRAIN_CORAL_FAN = register("dead_brain_coral_fan");


    public static final Block DEAD_BRAIN_CORAL_WALL_FAN = register("dead_brain_coral_wall_fan");


    public static final Block DEAD_BRAIN_CORAL = register("dead_brain_coral");


    public static final Block DEAD_BUBBLE_CORAL_BLOCK = register("dead_bubble_coral_block");


    public static final Block DEAD_BUBBLE_CORAL_FAN = register("dead_bubble_coral_fan");


    public static final Block DEAD_BUBBLE_CORAL_WALL_FAN = register("dead_bubble_coral_wall_fan");


    public static final Block DEAD_BUBBLE_CORAL = register("dead_bubble_coral");


    public static final Block DEAD_FIRE_CORAL_BLOCK = register("dead_fire_coral_block");


    public static final Block DEAD_FIRE_CORAL_FAN = register("dead_fire_coral_fan");


    public static final Block DEAD_FIRE_CORAL_WALL_FAN = register("dead_fire_coral_wall_fan");


    public static final Block DEAD_FIRE_CORAL = register("dead_fire_coral");


    public static final Block DEAD_HORN_CORAL_BLOCK = register("dead_horn_coral_block");


    public static final Block DEAD_HORN_CORAL_FAN = register("dead_horn_coral_fan");


    public static final Block DEAD_HORN_CORAL_WALL_FAN = register("dead_horn_coral_wall_fan");


    public static final Block DEAD_HORN_CORAL = register("dead_horn_coral");


    public static final Block DEAD_TUBE_CORAL_BLOCK = register("dead_tube_coral_block");


    public static final Block DEAD_TUBE_CORAL_FAN = register("dead_tube_coral_fan");


    public static final Block DEAD_TUBE_CORAL_WALL_FAN = register("dead_tube_coral_wall_fan");


    public static final Block DEAD_TUBE_CORAL = register("dead_tube_coral");


    // the graves' decorations and the village bell
    public static final Block COBWEB = register("cobweb");
    public static final Block PUMPKIN = register("pumpkin");
    public static final Block JACK_O_LANTERN = register("jack_o_lantern");
    public static final Block LANTERN = register("lantern");
    public static final Block BELL = register("bell");
    public static final Block SOUL_LANTERN = register("soul_lantern");
    public static final Block RED_BED = register("red_bed");
}
