// Stand-in for Minecraft's LayeringTransform: only the members this mod calls.
package net.minecraft.client.renderer.rendertype;

public enum LayeringTransform {
    VIEW_OFFSET_Z_LAYERING
}
