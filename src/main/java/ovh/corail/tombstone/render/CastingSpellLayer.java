/*
 * Poses a humanoid model's arms in a raised, circling casting pose while the render state reports
 * a spell in progress. It reads the casting flag and a bob counter through ITombstoneRenderState.
 * It then overwrites the arm pivots and rotations on the parent model, and leaves models that are
 * not humanoid untouched.
 */
package ovh.corail.tombstone.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public class CastingSpellLayer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>> extends RenderLayer<S, M> {

    public CastingSpellLayer(RenderLayerParent<S, M> parent) {
        super(parent);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, S state, float yRot, float xRot) {
        // The cast requires every state given to this layer to implement ITombstoneRenderState;
        // any other state throws ClassCastException.
        ITombstoneRenderState castingRenderState = (ITombstoneRenderState) state;
        if (!castingRenderState.tb_isCastingSpell()) {
            return;
        }
        M model = getParentModel();
        if (model instanceof HumanoidModel<?> humanoidModel) {
            float bob = castingRenderState.tb_getBob();
            humanoidModel.rightArm.z = 0F;
            humanoidModel.rightArm.x = -5F;
            humanoidModel.leftArm.z = 0F;
            humanoidModel.leftArm.x = 5F;
            // Both arms point forward at minus a quarter turn and nod by up to 0.05 radians. For
            // example, at bob 0 xRotArm is about -1.521.
            float xRotArm = -1.5707964F + Mth.cos(bob * 0.4F) * 0.05F;
            float circleSpeed = 0.5F;
            float circleRadius = 0.3F;
            float sinT = Mth.sin(bob * circleSpeed);
            float cosT = Mth.cos(bob * circleSpeed);
            // Sine drives xRot and cosine drives zRot, so each arm traces a circle of radius 0.3
            // radians. The left arm's zRot is mirrored: at bob 0 the right arm's zRot is 0.4 and
            // the left arm's is -0.4.
            humanoidModel.rightArm.xRot = xRotArm + sinT * circleRadius;
            humanoidModel.rightArm.zRot = 0.1F + cosT * circleRadius;
            humanoidModel.leftArm.xRot = xRotArm + sinT * circleRadius;
            humanoidModel.leftArm.zRot = -0.1F - cosT * circleRadius;
            humanoidModel.rightArm.yRot = 0F;
            humanoidModel.leftArm.yRot = 0F;
        }
    }
}
