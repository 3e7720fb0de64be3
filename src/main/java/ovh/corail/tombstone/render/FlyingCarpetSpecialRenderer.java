/*
 * Draws the flying carpet as an item model by reusing FlyingCarpetRenderer's wave and quad code.
 * extractArgument turns the stack's MODEL_TEXTURE component into a texture index. submit animates
 * the sheet from the local player's tick count, and getExtents reports the box the sheet can
 * occupy. The nested Unbaked record is the codec-backed factory that builds a renderer at bake
 * time.
 */
package ovh.corail.tombstone.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.mojang.serialization.MapCodec;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;
import org.joml.Vector3fc;

import ovh.corail.tombstone.registry.ModDataComponents;

public class FlyingCarpetSpecialRenderer implements SpecialModelRenderer<Integer> {

    @Override
    @Nullable
    public Integer extractArgument(ItemStack stack) {
        // A missing component means texture 0, and clamping keeps the index within the four
        // textures.
        return Mth.clamp(stack.getOrDefault(ModDataComponents.MODEL_TEXTURE, 0), 0, FlyingCarpetRenderer.CARPET_TEXTURES.length - 1);
    }

    @Override
    public void submit(@Nullable Integer argument, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords, int overlayCoords, boolean hasFoil, int outlineColor) {
        // Animation time is the local player's tick count plus the partial tick; with no player
        // present the tick count falls back to 0.
        int tickCount = Minecraft.getInstance().player != null ? Minecraft.getInstance().player.tickCount : 0;
        float partialTick = Minecraft.getInstance().getDeltaTracker().getGameTimeDeltaPartialTick(true);
        poseStack.pushPose();
        // This shift of 0.7, smaller than the entity's 0.84, places the wave between 0.14 and
        // 0.36, matching getExtents.
        poseStack.translate(0F, -0.7F, 0F);
        poseStack.mulPose(Axis.YP.rotationDegrees(180F));

        float[] vertY = new float[FlyingCarpetRenderer.VERTEX_COUNT];
        float[] vertZ = new float[FlyingCarpetRenderer.VERTEX_COUNT];
        FlyingCarpetRenderer.computeCarpetVertices(tickCount + partialTick, vertY, vertZ);
        // A null argument falls back to the first texture.
        Identifier texture = FlyingCarpetRenderer.CARPET_TEXTURES[argument != null ? argument : 0];
        submitNodeCollector.submitCustomGeometry(poseStack, RenderTypes.entityCutout(texture),
            (pose, consumer) -> FlyingCarpetRenderer.drawCarpet(pose.pose(), consumer, lightCoords, vertY, vertZ));
        poseStack.popPose();
    }

    /**
     * The corners of the sheet's box (its wave stays within 0.14 to 0.36 once moved down by 0.7).
     */
    public void getExtents(Consumer<Vector3fc> output) {
        // Eight corners in total: x ±0.7 is half the width and z ±1.05 is half the length, taken
        // at both height limits.
        for (float y : new float[] { 0.14F, 0.36F }) {
            output.accept(new Vector3f(-0.7F, y, -1.05F));
            output.accept(new Vector3f(-0.7F, y, 1.05F));
            output.accept(new Vector3f(0.7F, y, -1.05F));
            output.accept(new Vector3f(0.7F, y, 1.05F));
        }
    }

    public record Unbaked() implements SpecialModelRenderer.Unbaked<Integer> {
        public static final FlyingCarpetSpecialRenderer.Unbaked INSTANCE = new FlyingCarpetSpecialRenderer.Unbaked();
        /**
         * The record has no fields, so the unit codec always decodes to INSTANCE.
         */
        public static final MapCodec<FlyingCarpetSpecialRenderer.Unbaked> MAP_CODEC = MapCodec.unit(INSTANCE);

        public MapCodec<FlyingCarpetSpecialRenderer.Unbaked> type() {
            return MAP_CODEC;
        }

        /**
         * The renderer holds no state, and each bake creates a new one.
         */
        public SpecialModelRenderer<Integer> bake(SpecialModelRenderer.BakingContext context) {
            return new FlyingCarpetSpecialRenderer();
        }
    }
}
