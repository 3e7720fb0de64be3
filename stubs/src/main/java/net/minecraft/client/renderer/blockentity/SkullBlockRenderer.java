// Stand-in for Minecraft's SkullBlockRenderer: only the members this mod calls.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.object.skull.SkullModelBase;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.world.level.block.SkullBlock;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;

public final class SkullBlockRenderer {
    private SkullBlockRenderer() {
    }

    public static SkullModelBase createModel(EntityModelSet modelSet, SkullBlock.Type type) {
        // Any type gives a bare model here, unlike the game, which bakes the model for the given
        // skull type.
        return new SkullModelBase();
    }

    public static void submitSkull(float animation, PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, SkullModelBase model, RenderType renderType, int outlineColor, @Nullable ModelFeatureRenderer.CrumblingOverlay breakProgress) {
        collector.submitted.add(new SubmitNodeCollector.Placed(model, renderType, new Matrix4f(poseStack.last().pose()), lightCoords, 0));
    }
}
