/*
 * Draws a grave guardian's two held items from fixed, season-dependent stacks rather than from the
 * entity's own equipment. The render override gets a main-hand and an off-hand stack from the two
 * getters, which check TimeHelper for the season, and passes them with the right and left arm to
 * the inherited per-arm drawing call.
 */
package ovh.corail.tombstone.render;

import com.google.common.base.Suppliers;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.Supplier;

import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import ovh.corail.tombstone.entity.GraveGuardian;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.item.ItemAdvancement;
import ovh.corail.tombstone.registry.ModItems;

@OnlyIn(Dist.CLIENT)
public final class GraveGuardianItemInHandLayer extends ItemInHandLayer<GraveGuardian, SkeletonModel<GraveGuardian>> {

    public GraveGuardianItemInHandLayer(RenderLayerParent<GraveGuardian, SkeletonModel<GraveGuardian>> parent, ItemInHandRenderer itemInHandRenderer) {
        super(parent, itemInHandRenderer);
    }

    /**
     * The guardian is passed to each per-arm call, but which stack gets drawn depends only on the
     * date, not on what the entity carries.
     */
    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int light, GraveGuardian graveGuardian, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        poseStack.m_85836_();
        // held items are always rendered at full brightness
        m_117184_(graveGuardian, getMainHand(), ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, HumanoidArm.RIGHT, poseStack, bufferSource, 15728880);
        m_117184_(graveGuardian, getOffHand(), ItemDisplayContext.THIRD_PERSON_LEFT_HAND, HumanoidArm.LEFT, poseStack, bufferSource, 15728880);
        poseStack.m_85849_();
    }

    /**
     * Halloween is tested before Christmas, so if both checks held, the Halloween stack would win.
     * Outside both seasons the default stack is used. The date is queried again on every call, so
     * a season change shows on the next frame.
     */
    private ItemStack getMainHand() {
        return (TimeHelper.isDateAroundHalloween() ? HALLOWEEN_MAINHAND : TimeHelper.isDateAroundChristmas() ? CHRISTMAS_MAINHAND : DEFAULT_MAINHAND).get();
    }

    /**
     * Uses the same order as getMainHand but checks the date separately.
     */
    private ItemStack getOffHand() {
        return (TimeHelper.isDateAroundHalloween() ? HALLOWEEN_OFFHAND : TimeHelper.isDateAroundChristmas() ? CHRISTMAS_OFFHAND : DEFAULT_OFFHAND).get();
    }

    /**
     * Each memoizing supplier builds its stack on the first get and then returns that one instance
     * for every guardian and frame, so a change to a stack would show on all of them.
     */
    private static final Supplier<ItemStack> HALLOWEEN_MAINHAND = Suppliers.memoize(() -> new ItemStack(Items.f_42431_));
    private static final Supplier<ItemStack> CHRISTMAS_MAINHAND = Suppliers.memoize(() -> new ItemStack(ModItems.villager_gift));
    private static final Supplier<ItemStack> DEFAULT_MAINHAND = Suppliers.memoize(() -> new ItemStack(Items.f_42393_));

    private static final Supplier<ItemStack> HALLOWEEN_OFFHAND = Suppliers.memoize(() -> new ItemStack(ModItems.advancement.get(ItemAdvancement.IconType.LANTERN)));
    private static final Supplier<ItemStack> CHRISTMAS_OFFHAND = Suppliers.memoize(() -> new ItemStack(ModItems.christmas_gift));
    private static final Supplier<ItemStack> DEFAULT_OFFHAND = Suppliers.memoize(() -> new ItemStack(ModItems.advancement.get(ItemAdvancement.IconType.SOUL_LANTERN)));
}
