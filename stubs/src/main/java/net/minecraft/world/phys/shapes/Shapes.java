// Stand-in for Minecraft's Shapes: only the members this mod calls.
package net.minecraft.world.phys.shapes;

public final class Shapes {
    private static final VoxelShape BLOCK = new VoxelShape();

    private Shapes() {
    }

    public static VoxelShape block() {
        return BLOCK;
    }
}
