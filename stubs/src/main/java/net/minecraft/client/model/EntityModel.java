// Stand-in for Minecraft's EntityModel: only the members this mod calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

public abstract class EntityModel<T extends EntityRenderState> {
    protected final ModelPart root;

    protected EntityModel(ModelPart root) {
        this.root = root;
    }

    /**
     * Does nothing here; the real model first resets its parts' poses.
     */
    public void setupAnim(T state) {
    }
}
