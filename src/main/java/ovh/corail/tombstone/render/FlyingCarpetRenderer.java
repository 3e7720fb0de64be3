/*
 * Draws the flying carpet entity as a waving sheet of 16 textured quads. extractRenderState copies
 * the entity's variant, interpolated yaw and hurt values into a FlyingCarpetRenderState. submit
 * then applies the offset, yaw and hurt wobble, computes the wave heights from the state's age,
 * and hands the quads to the collector. The wave and quad code is static and package-visible, so
 * FlyingCarpetSpecialRenderer reuses it and the item form gets the same shape.
 */
package ovh.corail.tombstone.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;

import ovh.corail.tombstone.entity.FlyingCarpet;

public final class FlyingCarpetRenderer extends EntityRenderer<FlyingCarpet, FlyingCarpetRenderState> {

    /**
     * Indexed by texture variant; both renderers clamp the index to 0..3 before the lookup.
     */
    static final Identifier[] CARPET_TEXTURES = {
        Identifier.fromNamespaceAndPath("tombstone", "textures/entity/flying_carpet_0.png"),
        Identifier.fromNamespaceAndPath("tombstone", "textures/entity/flying_carpet_1.png"),
        Identifier.fromNamespaceAndPath("tombstone", "textures/entity/flying_carpet_2.png"),
        Identifier.fromNamespaceAndPath("tombstone", "textures/entity/flying_carpet_3.png")
    };

    /**
     * Seventeen rows of vertices along the length give sixteen quads between consecutive rows.
     */
    static final int VERTEX_COUNT = 17;
    static final int FACE_COUNT = VERTEX_COUNT - 1;

    private static final float WIDTH = 1.4F;
    private static final float LENGTH = 2.1F;
    private static final float HALF_WIDTH = WIDTH / 2F;
    private static final float BASE_HEIGHT = 0.95F;

    /**
     * The main wave advances 0.07 radians per tick and the ripple 0.17. Heights swing by up to
     * 0.09 and 0.02, and the main wave shrinks to 30% of its size at the centre.
     */
    private static final float MAIN_FREQ = 0.07F;
    private static final float RIPPLE_FREQ = 0.17F;
    private static final float MAIN_AMP = 0.09F;
    private static final float RIPPLE_AMP = 0.02F;
    private static final float CENTER_DAMP = 0.3F;

    public FlyingCarpetRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.shadowRadius = 0.2F;
    }

    @Override
    public FlyingCarpetRenderState createRenderState() {
        return new FlyingCarpetRenderState();
    }

    @Override
    public void extractRenderState(FlyingCarpet entity, FlyingCarpetRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        state.textureVariant = entity.getVariant();
        // rotLerp interpolates along the shorter way round, so turning across the -180/180 seam
        // does not spin the carpet.
        state.yRot = Mth.rotLerp(partialTicks, entity.yRotO, entity.getYRot());
        state.hurtDirection = entity.getHurtDir();
        // Hurt time counts down, so subtracting the partial tick smooths the wobble between ticks;
        // the damage value is floored at 0.
        state.hurtTimeAnim = (float) entity.getHurtTime() - partialTicks;
        state.damageAnim = Math.max(0F, entity.getDamage() - partialTicks);
    }

    @Override
    public boolean shouldRender(FlyingCarpet entity, Frustum frustum, double camX, double camY, double camZ) {
        // With no level the carpet is always drawn; otherwise the normal frustum check decides.
        return entity.level() == null || super.shouldRender(entity, frustum, camX, camY, camZ);
    }

    @Override
    public void submit(FlyingCarpetRenderState state, PoseStack poseStack, SubmitNodeCollector nodeCollector, CameraRenderState cameraRenderState) {
        poseStack.pushPose();
        // Row heights span 0.84 to 1.06 (0.95 plus or minus 0.09 and 0.02), so this shift moves
        // the sheet to span 0 to 0.22.
        poseStack.translate(0F, -0.84F, 0F);
        poseStack.mulPose(Axis.YP.rotationDegrees(180F - state.yRot));
        float hurtTimeAnim = state.hurtTimeAnim;
        float damageAnim = state.damageAnim;
        // The wobble in degrees is sin(hurt) × hurt × damage / 10 × direction. For example, hurt 5
        // and damage 4 give about -1.92 degrees times the direction.
        if (hurtTimeAnim > 0F) {
            poseStack.mulPose(Axis.XP.rotationDegrees(Mth.sin(hurtTimeAnim) * hurtTimeAnim * damageAnim / 10F * state.hurtDirection));
        }
        // Fresh arrays are made on each call and captured by the geometry lambda below.
        float[] vertY = new float[VERTEX_COUNT];
        float[] vertZ = new float[VERTEX_COUNT];
        computeCarpetVertices(state.ageInTicks, vertY, vertZ);
        // Clamping keeps an out-of-range variant on the nearest texture instead of indexing
        // outside the array.
        Identifier texture = CARPET_TEXTURES[Mth.clamp(state.textureVariant, 0, CARPET_TEXTURES.length - 1)];
        nodeCollector.submitCustomGeometry(poseStack, RenderTypes.entityCutout(texture),
            (pose, consumer) -> drawCarpet(pose.pose(), consumer, state.lightCoords, vertY, vertZ));
        poseStack.popPose();
    }

    // ── Static helpers shared with FlyingCarpetSpecialRenderer ───────────────

    public static float getBodyTiltDegrees(int tickCount, float partialTick) {
        // One full cycle of the main wave is about 89.76 ticks. Wrapping the age by this period
        // keeps the sine argument small for float precision while leaving the result the same.
        float period = (float) (2D * Math.PI / 0.07D);
        float baseDegrees = -10F;
        float amplitude = 4.75F;
        float phaseOffset = 3.862F;
        float age = (tickCount + partialTick) % period;
        // The 4.75 amplitude is clamped to ±4, which flattens the peaks, so the tilt stays between
        // -14 and -6 degrees.
        return baseDegrees + Mth.clamp(amplitude * Mth.sin(age * MAIN_FREQ + phaseOffset), -4F, 4F);
    }

    /**
     * Returns the smoothDamp factor (1.0 at the ends, CENTER_DAMP at the
     * center) for parametric position t in [0, 1].
     * Uses: smoothstep(2 * |t - 0.5|) => mapped then lerped.
     */
    private static float smoothDampAt(float t) {
        // Worked example: t 0.25 gives a distance of 0.5 and a smoothstep of 0.5, so the factor is
        // 0.3 + 0.7 × 0.5 = 0.65.
        float distFromCenter = Math.abs(t - 0.5F) * 2F;
        return CENTER_DAMP + (1F - CENTER_DAMP) * (distFromCenter * distFromCenter * (3F - 2F * distFromCenter));
    }

    /**
     * Fills the first VERTEX_COUNT slots of both arrays, which must be at least that long, with
     * each row's height and its position along the length.
     */
    static void computeCarpetVertices(float ageInTicks, float[] vertY, float[] vertZ) {
        // Phases are wrapped to one turn so that large ages lose no float precision; sine is
        // periodic, so the shape is unchanged.
        float mainPhase   = (ageInTicks * MAIN_FREQ) % Mth.TWO_PI;
        float ripplePhase = (ageInTicks * RIPPLE_FREQ) % Mth.TWO_PI;

        for (int i = 0; i < VERTEX_COUNT; i++) {
            float t = (float) i / FACE_COUNT;
            // Neighbouring rows are offset by 0.3 radians in the main wave and 0.6 in the ripple,
            // so the sheet shows a travelling wave instead of rising and falling as one piece.
            float mainWave = Mth.sin(mainPhase + i * 0.3F) * MAIN_AMP * smoothDampAt(t);
            float rippleWave = Mth.sin(ripplePhase + i * 0.6F + 1.7F) * RIPPLE_AMP;
            vertY[i] = BASE_HEIGHT + mainWave + rippleWave;
            // Rows are evenly spaced from -1.05 at t 0 to 1.05 at t 1, centred on the origin.
            vertZ[i] = t * LENGTH - LENGTH / 2F;
        }
    }

    /**
     * Emits one full-width quad per pair of neighbouring rows. u runs from 0 to 1 across the width
     * and v follows t along the length, so a single texture covers the whole sheet. The normal
     * stays straight up however the sheet bends.
     */
    static void drawCarpet(Matrix4f matrix, VertexConsumer buf, int packedLight, float[] vertY, float[] vertZ) {
        for (int i = 0; i < FACE_COUNT; i++) {
            float t0 = (float) i / FACE_COUNT;
            float t1 = (float)(i + 1) / FACE_COUNT;
            float y0 = vertY[i];
            float y1 = vertY[i + 1];
            float z0 = vertZ[i];
            float z1 = vertZ[i + 1];

            buf.addVertex(matrix, -HALF_WIDTH, y0, z0).setColor(1F, 1F, 1F, 1F).setUv(0F, t0)
                .setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight).setNormal(0F, 1F, 0F);
            buf.addVertex(matrix, -HALF_WIDTH, y1, z1).setColor(1F, 1F, 1F, 1F).setUv(0F, t1)
                .setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight).setNormal(0F, 1F, 0F);
            buf.addVertex(matrix,  HALF_WIDTH, y1, z1).setColor(1F, 1F, 1F, 1F).setUv(1F, t1)
                .setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight).setNormal(0F, 1F, 0F);
            buf.addVertex(matrix,  HALF_WIDTH, y0, z0).setColor(1F, 1F, 1F, 1F).setUv(1F, t0)
                .setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight).setNormal(0F, 1F, 0F);
        }
    }
}
