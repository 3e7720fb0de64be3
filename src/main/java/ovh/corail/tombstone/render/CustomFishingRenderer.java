/*
 * Draws a CustomFishingHook on the client as a textured square plus a line from the hook to the
 * hand of its owning player. The hand end comes from which hand holds the rod, the swing
 * animation, and either the first-person view offset or the player's body rotation. stringVertex
 * then bends the straight hook-to-hand offset into a curve of 17 points. Nothing is drawn while
 * m_37168_ returns null.
 */
package ovh.corail.tombstone.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Matrix3f;
import com.mojang.math.Matrix4f;
import com.mojang.math.Vector3f;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import ovh.corail.tombstone.entity.CustomFishingHook;
import ovh.corail.tombstone.registry.ModItems;

@OnlyIn(Dist.CLIENT)
public class CustomFishingRenderer extends EntityRenderer<CustomFishingHook> {
    private static final ResourceLocation TEXTURE_LOCATION = new ResourceLocation("textures/entity/fishing_hook.png");

    public CustomFishingRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn);
    }

    public void m_7392_(CustomFishingHook entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
        Player player = entity.m_37168_();
        if (player != null) {
            // Two pushes: the inner one holds the square's scale and rotations and is popped right
            // after its four vertices. The outer one is popped before the super call, so the line
            // is drawn without the square's transform.
            matrixStack.m_85836_();
            matrixStack.m_85836_();
            matrixStack.m_85841_(0.5F, 0.5F, 0.5F);
            matrixStack.m_85845_(this.f_114476_.m_114470_());
            matrixStack.m_85845_(Vector3f.f_122225_.m_122240_(180.0F));
            PoseStack.Pose pose = matrixStack.m_85850_();
            Matrix4f matrix = pose.m_85861_();
            Matrix3f matrix3 = pose.m_85864_();
            VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110452_(TEXTURE_LOCATION));
            // The four corners go around the unit square; vertex() shifts them by 0.5, so the
            // square is centred on the hook.
            vertex(vertexConsumer, matrix, matrix3, packedLight, 0.0F, 0, 0, 1);
            vertex(vertexConsumer, matrix, matrix3, packedLight, 1.0F, 0, 1, 1);
            vertex(vertexConsumer, matrix, matrix3, packedLight, 1.0F, 1, 1, 0);
            vertex(vertexConsumer, matrix, matrix3, packedLight, 0.0F, 1, 0, 0);
            matrixStack.m_85849_();
            // handSide is 1 or -1. It is flipped when the main hand does not hold the rod, so the
            // line follows the other hand.
            int handSide = player.m_5737_() == HumanoidArm.RIGHT ? 1 : -1;
            ItemStack itemstack = player.m_21205_();
            if (itemstack.m_41720_() != ModItems.fishing_rod_of_misadventure) {
                handSide = -handSide;
            }
            float attackAnim = player.m_21324_(partialTicks);
            // Swing progress bends the line origin with the arm animation; swing is 0 at rest and
            // peaks mid swing.
            float swing = Mth.m_14031_(Mth.m_14116_(attackAnim) * (float) Math.PI);
            float bodyRot = Mth.m_14179_(partialTicks, player.f_20884_, player.f_20883_) * 0.017453292F;
            double sinBodyRot = Mth.m_14031_(bodyRot);
            double cosBodyRot = Mth.m_14089_(bodyRot);
            double sideOffset = handSide * 0.35D;
            double x;
            double y;
            double z;
            float yOffset;
            // first person view of the local player: the line starts from the rod held in hand
            if ((this.f_114476_.f_114360_ == null || this.f_114476_.f_114360_.m_92176_().m_90612_())
                    && player == Minecraft.m_91087_().f_91074_) {
                // The hand offset is scaled inversely to f_114360_.f_92068_, after being rotated
                // by the swing.
                double fovScale = (double)960 / (double)this.f_114476_.f_114360_.f_92068_;
                Vec3 handOffset = this.f_114476_.f_114358_.m_167684_().m_167695_(handSide * 0.525F, -0.1F);
                handOffset = handOffset.m_82490_(fovScale);
                handOffset = handOffset.m_82524_(swing * 0.5F);
                handOffset = handOffset.m_82496_(-swing * 0.7F);
                x = Mth.m_14139_(partialTicks, player.f_19854_, player.m_20185_()) + handOffset.f_82479_;
                y = Mth.m_14139_(partialTicks, player.f_19855_, player.m_20186_()) + handOffset.f_82480_;
                z = Mth.m_14139_(partialTicks, player.f_19856_, player.m_20189_()) + handOffset.f_82481_;
                yOffset = player.m_20192_();
            } else {
                // In third person the hand sits 0.35 to the side and 0.8 along the body direction.
                // At bodyRot 0, x = px - 0.35 * handSide and z = pz + 0.8.
                x = Mth.m_14139_(partialTicks, player.f_19854_, player.m_20185_()) - cosBodyRot * sideOffset - sinBodyRot * 0.8D;
                // The height is interpolated from f_19855_, raised by m_20192_ and lowered by
                // 0.45.
                y = player.f_19855_ + player.m_20192_() + (player.m_20186_() - player.f_19855_) * partialTicks - 0.45D;
                z = Mth.m_14139_(partialTicks, player.f_19856_, player.m_20189_()) - sinBodyRot * sideOffset + cosBodyRot * 0.8D;
                // This shifts the line end 0.1875 lower when m_6047_ is true.
                yOffset = player.m_6047_() ? -0.1875F : 0.0F;
            }

            double hookX = Mth.m_14139_(partialTicks, entity.f_19854_, entity.m_20185_());
            // The 0.25 lift matches the 0.25 that stringVertex adds to every point, so the curve
            // starts at (0, 0.25, 0) in the entity's frame.
            double hookY = Mth.m_14139_(partialTicks, entity.f_19855_, entity.m_20186_()) + 0.25D;
            double hookZ = Mth.m_14139_(partialTicks, entity.f_19856_, entity.m_20189_());
            float dx = (float)(x - hookX);
            // dx, dy and dz are the offset from the hook to the hand, which the segments
            // interpolate towards.
            float dy = (float)(y - hookY) + yOffset;
            float dz = (float)(z - hookZ);
            VertexConsumer lineConsumer = buffer.m_6299_(RenderType.m_173247_());
            PoseStack.Pose linePose = matrixStack.m_85850_();

            // The loop runs j from 0 to 16 inclusive, giving 17 points. At j = 16, nextPct is
            // 17/16; it is used only to aim the last normal past the hand.
            for(int j = 0; j <= 16; ++j) {
                stringVertex(dx, dy, dz, lineConsumer, linePose, (float) j / 16.0F, (j + 1) / 16.0F);
            }

            matrixStack.m_85849_();
            // The super call runs after both pops, so base rendering sees the matrix stack as it
            // was passed in.
            super.m_7392_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
        }
    }

    public ResourceLocation m_5478_(CustomFishingHook entity) {
        return TEXTURE_LOCATION;
    }

    /**
     * Each corner is opaque white with overlay f_118083_ and the given light. Its normal is fixed
     * at (0, 1, 0).
     */
    private static void vertex(VertexConsumer buffer, Matrix4f matrix4f, Matrix3f matrix3f, int light, float vertexX, float vertexY, float textureX, float textureY) {
        buffer.m_85982_(matrix4f, vertexX - 0.5F, vertexY - 0.5F, 0.0F).m_6122_(255, 255, 255, 255).m_7421_(textureX, textureY).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_85977_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
    }

    // the line follows a curve, the normal points towards the next segment
    private static void stringVertex(float x, float y, float z, VertexConsumer buffer, PoseStack.Pose matrixEntryIn, float pct, float nextPct) {
        float startX = x * pct;
        // y * (pct² + pct) / 2 gives 0 at pct 0 and y at pct 1, but 0.375y at pct 0.5. With dy 2
        // the midpoint is 0.75 (plus 0.25) instead of 1, so the line sags below a straight path.
        float startY = y * (pct * pct + pct) * 0.5F + 0.25F;
        float startZ = z * pct;

        // The normal is the unit vector from this point to the point at nextPct, found by dividing
        // by the segment length.
        float normalX = x * nextPct - startX;
        float normalY = y * (nextPct * nextPct + nextPct) * 0.5F + 0.25F - startY;
        float normalZ = z * nextPct - startZ;
        float length = Mth.m_14116_(normalX * normalX + normalY * normalY + normalZ * normalZ);
        normalX = normalX / length;
        normalY = normalY / length;
        normalZ = normalZ / length;
        buffer.m_85982_(matrixEntryIn.m_85861_(), startX, startY, startZ).m_6122_(0, 0, 0, 255).m_85977_(matrixEntryIn.m_85864_(), normalX, normalY, normalZ).m_5752_();
    }
}
