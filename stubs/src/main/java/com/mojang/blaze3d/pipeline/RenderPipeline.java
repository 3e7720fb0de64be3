// Stand-in for Blaze3D's RenderPipeline: only the members this mod calls.
package com.mojang.blaze3d.pipeline;

import net.minecraft.resources.Identifier;

/** A pipeline by its location; the settings are not kept, nothing is drawn. */
public class RenderPipeline {
    private final Identifier location;

    private RenderPipeline(Identifier location) {
        this.location = location;
    }

    public Identifier getLocation() {
        return location;
    }

    /**
     * The snippets are ignored in this stub, unlike Blaze3D, where they seed the builder with
     * their settings.
     */
    public static Builder builder(Snippet... snippets) {
        return new Builder();
    }

    public record Snippet() {
    }

    public static class Builder {
        private Identifier location;

        public Builder withLocation(String location) {
            this.location = Identifier.withDefaultNamespace(location);
            return this;
        }

        public Builder withFragmentShader(String shader) {
            return this;
        }

        public Builder withDepthStencilState(DepthStencilState state) {
            return this;
        }

        public Builder withColorTargetState(ColorTargetState state) {
            return this;
        }

        public Builder withCull(boolean cull) {
            return this;
        }

        public RenderPipeline build() {
            return new RenderPipeline(location);
        }
    }
}
