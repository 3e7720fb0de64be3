// Stand-in for Minecraft's TrackingItemStackRenderState: only the members this mod calls.
package net.minecraft.client.renderer.item;

import net.minecraft.world.phys.AABB;

/** A model of one block, lit as a block. */
public class TrackingItemStackRenderState extends ItemStackRenderState {
    /**
     * A fixed unit cube; Minecraft measures the model.
     */
    public AABB getModelBoundingBox() {
        return new AABB(0D, 0D, 0D, 1D, 1D, 1D);
    }

    public boolean usesBlockLight() {
        return true;
    }
}
