// Stand-in for Minecraft's EntityModelSet: only the members this mod calls.
package net.minecraft.client.model.geom;

/** The baked model layers; the stand-in loads none. */
public class EntityModelSet {
}
