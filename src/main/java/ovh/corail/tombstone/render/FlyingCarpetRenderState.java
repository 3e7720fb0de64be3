/*
 * Per-frame snapshot of a flying carpet's texture variant, facing and hurt wobble, filled by
 * FlyingCarpetRenderer.
 */
package ovh.corail.tombstone.render;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

public class FlyingCarpetRenderState extends EntityRenderState {
    public int textureVariant = 0;
    public float yRot;
    public int hurtDirection = 1;
    public float hurtTimeAnim;
    public float damageAnim;
}
