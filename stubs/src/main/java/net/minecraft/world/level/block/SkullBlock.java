// Stand-in for Minecraft's SkullBlock: only the members this mod calls.
package net.minecraft.world.level.block;

public class SkullBlock {
    public interface Type {
    }

    public enum Types implements Type {
        SKELETON
    }
}
