// Stand-in for Minecraft's EvokerFangsRenderer: only the members this mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.projectile.EvokerFangs;

/** The vanilla fangs; the stand-in draws nothing. */
public class EvokerFangsRenderer extends EntityRenderer<EvokerFangs, EntityRenderState> {
    public EvokerFangsRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public EntityRenderState createRenderState() {
        return new EntityRenderState();
    }
}
