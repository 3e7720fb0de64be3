// Stand-in for Minecraft's GlobalPos: only the members this mod calls.
package net.minecraft.core;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public record GlobalPos(ResourceKey<Level> dimension, BlockPos pos) {
    public GlobalPos {
        pos = pos.immutable();
    }

    public static GlobalPos of(ResourceKey<Level> dimension, BlockPos pos) {
        return new GlobalPos(dimension, pos);
    }

    /** As "dimension x y z". */
    public static final Codec<GlobalPos> CODEC = Codec.STRING.xmap(s -> {
        // Minecraft's codec uses a map of dimension and pos, not this one string.
        final String[] parts = s.split(" ");
        return of(ResourceKey.create(Registries.DIMENSION, Identifier.parse(parts[0])), new BlockPos(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3])));
    }, g -> g.dimension.identifier() + " " + g.pos.getX() + " " + g.pos.getY() + " " + g.pos.getZ());
}
