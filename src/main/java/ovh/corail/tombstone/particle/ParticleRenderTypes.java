/*
 * Builds four custom render pipelines for particles and lines, registers each one in the global
 * pipeline lookup as it is built, and wraps them in particle layers and a line render type. Static
 * fields initialise in the order they are declared, so the pipeline fields must stay above the
 * layer and render type fields that read them, or those would capture null. Each particle pipeline
 * is paired with either the particle atlas or the item atlas, so one pipeline can serve textures
 * from both.
 */
package ovh.corail.tombstone.particle;

import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.ColorTargetState;
import com.mojang.blaze3d.pipeline.DepthStencilState;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.CompareOp;

import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.rendertype.LayeringTransform;
import net.minecraft.client.renderer.rendertype.OutputTarget;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlas;

public class ParticleRenderTypes {
    /**
     * Depth test always passes and depth is not written, so these particles are drawn over nearby
     * geometry and do not hide anything drawn after them.
     */
    public static final RenderPipeline NO_DEPTH_PIPELINE = register(RenderPipeline.builder(RenderPipelines.PARTICLE_SNIPPET)
            .withLocation("pipeline/tb_no_depth_particle")
            .withDepthStencilState(new DepthStencilState(CompareOp.ALWAYS_PASS, false))
            .withColorTargetState(new ColorTargetState(BlendFunction.TRANSLUCENT)).build());

    /**
     * Uses the custom fragment shader and a greater-or-equal depth comparison without depth
     * writes, with translucent blending.
     */
    public static final RenderPipeline LOW_ALPHA_PIPELINE = register(RenderPipeline.builder(RenderPipelines.PARTICLE_SNIPPET)
            .withLocation("pipeline/tb_low_alpha_particle").withFragmentShader("core/alphal")
            .withDepthStencilState(new DepthStencilState(CompareOp.GREATER_THAN_OR_EQUAL, false))
            .withColorTargetState(new ColorTargetState(BlendFunction.TRANSLUCENT)).build());

    /**
     * Same settings as the low alpha pipeline, except that face culling is turned off so both
     * sides of each quad are drawn.
     */
    public static final RenderPipeline AURA_PIPELINE = register(RenderPipeline.builder(RenderPipelines.PARTICLE_SNIPPET)
            .withLocation("pipeline/tb_aura_particle").withFragmentShader("core/alphal")
            .withDepthStencilState(new DepthStencilState(CompareOp.GREATER_THAN_OR_EQUAL, false))
            .withColorTargetState(new ColorTargetState(BlendFunction.TRANSLUCENT))
            .withCull(false).build());

    /**
     * Built from the lines snippet rather than the particle snippet, with no depth test and no
     * depth writes.
     */
    public static final RenderPipeline LINES_NO_DEPTH_PIPELINE = register(RenderPipeline.builder(RenderPipelines.LINES_SNIPPET)
            .withLocation("pipeline/tb_lines_no_depth")
            .withDepthStencilState(new DepthStencilState(CompareOp.ALWAYS_PASS, false))
            .build());

    /**
     * Stores the pipeline under its own location and returns the same instance, so it can be
     * called inline inside a field initialiser.
     */
    private static RenderPipeline register(RenderPipeline pipeline) {
        RenderPipelines.PIPELINES_BY_LOCATION.put(pipeline.getLocation(), pipeline);
        return pipeline;
    }

    /**
     * Every layer passes true as its first argument and differs from the others only in its atlas
     * and its pipeline.
     */
    public static final SingleQuadParticle.Layer NO_DEPTH_PARTICLE_LAYER = new SingleQuadParticle.Layer(true, TextureAtlas.LOCATION_PARTICLES, NO_DEPTH_PIPELINE);
    public static final SingleQuadParticle.Layer NO_DEPTH_ITEM_LAYER = new SingleQuadParticle.Layer(true, TextureAtlas.LOCATION_ITEMS, NO_DEPTH_PIPELINE);
    public static final SingleQuadParticle.Layer LOW_ALPHA_PARTICLE_LAYER = new SingleQuadParticle.Layer(true, TextureAtlas.LOCATION_PARTICLES, LOW_ALPHA_PIPELINE);
    public static final SingleQuadParticle.Layer LOW_ALPHA_ITEM_LAYER = new SingleQuadParticle.Layer(true, TextureAtlas.LOCATION_ITEMS, LOW_ALPHA_PIPELINE);
    public static final SingleQuadParticle.Layer AURA_LAYER = new SingleQuadParticle.Layer(true, TextureAtlas.LOCATION_PARTICLES, AURA_PIPELINE);

    /**
     * Draws lines through the no-depth pipeline with view offset layering, sent to the item entity
     * output target.
     */
    public static final RenderType LINES_NO_DEPTH = RenderType.create("tb_lines_no_depth", RenderSetup.builder(LINES_NO_DEPTH_PIPELINE).setLayeringTransform(LayeringTransform.VIEW_OFFSET_Z_LAYERING).setOutputTarget(OutputTarget.ITEM_ENTITY_TARGET).createRenderSetup());
}
