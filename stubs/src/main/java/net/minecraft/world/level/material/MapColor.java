// Stand-in for Minecraft's MapColor: only the members this mod calls.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor STONE = new MapColor();

    private MapColor() {
    }
}
