// Stand-in for Minecraft's SoundType: only the members this mod calls.
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType STONE = new SoundType();

    private SoundType() {
    }
}
