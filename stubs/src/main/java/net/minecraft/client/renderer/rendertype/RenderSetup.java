// Stand-in for Minecraft's RenderSetup: only the members this mod calls.
package net.minecraft.client.renderer.rendertype;

import com.mojang.blaze3d.pipeline.RenderPipeline;

/**
 * Drops the pipeline and every builder setting, while Minecraft's setup keeps them.
 */
public class RenderSetup {
    public static Builder builder(RenderPipeline pipeline) {
        return new Builder();
    }

    public static class Builder {
        public Builder setLayeringTransform(LayeringTransform transform) {
            return this;
        }

        public Builder setOutputTarget(OutputTarget target) {
            return this;
        }

        public RenderSetup createRenderSetup() {
            return new RenderSetup();
        }
    }
}
