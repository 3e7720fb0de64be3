// Stand-in for Minecraft's PushReaction: only the members this mod calls.
package net.minecraft.world.level.material;

public enum PushReaction {
    NORMAL, IGNORE
}
