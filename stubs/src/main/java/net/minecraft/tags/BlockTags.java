// Stand-in for Minecraft's BlockTags: only the members this mod calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> LEAVES = create("leaves");
    public static final TagKey<Block> CROPS = create("crops");
    public static final TagKey<Block> FLOWERS = create("flowers");
    public static final TagKey<Block> SOUL_SPEED_BLOCKS = create("soul_speed_blocks");

    private BlockTags() {
    }

    private static TagKey<Block> create(String name) {
        return TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
    }


    public static final TagKey<Block> BEDS = create("beds");
}
