// Stand-in for Minecraft's RenderPipelines: only the members this mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class RenderPipelines {
    /**
     * This map stays empty in this stub, since GUI and GUI_TEXTURED skip it; the game registers
     * each pipeline here.
     */
    public static final Map<Identifier, RenderPipeline> PIPELINES_BY_LOCATION = new HashMap<>();
    public static final RenderPipeline.Snippet PARTICLE_SNIPPET = new RenderPipeline.Snippet();
    public static final RenderPipeline.Snippet LINES_SNIPPET = new RenderPipeline.Snippet();
    public static final RenderPipeline GUI = RenderPipeline.builder().withLocation("pipeline/gui").build();
    public static final RenderPipeline GUI_TEXTURED = RenderPipeline.builder().withLocation("pipeline/gui_textured").build();

    private RenderPipelines() {
    }
}
