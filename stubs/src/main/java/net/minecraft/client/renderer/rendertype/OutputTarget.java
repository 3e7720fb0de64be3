// Stand-in for Minecraft's OutputTarget: only the members this mod calls.
package net.minecraft.client.renderer.rendertype;

public enum OutputTarget {
    ITEM_ENTITY_TARGET
}
