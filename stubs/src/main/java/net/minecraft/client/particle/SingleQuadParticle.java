// Stand-in for Minecraft's SingleQuadParticle: only the members this mod calls.
package net.minecraft.client.particle;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.Identifier;

/** A camera-facing quad: its size, colour and roll are kept, nothing is drawn. */
public abstract class SingleQuadParticle extends Particle {
    /**
     * Fixed at 0.1 here, unlike Minecraft, which gives each particle a random starting size.
     */
    protected float quadSize = 0.1F;
    protected float rCol = 1F, gCol = 1F, bCol = 1F, alpha = 1F;
    protected float roll, oRoll;
    protected TextureAtlasSprite sprite;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z, TextureAtlasSprite sprite) {
        super(level, x, y, z);
        this.sprite = sprite;
    }

    public void setColor(float red, float green, float blue) {
        rCol = red;
        gCol = green;
        bCol = blue;
    }

    protected void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    @Override
    public Particle scale(float scale) {
        quadSize *= scale;
        return super.scale(scale);
    }

    protected abstract Layer getLayer();

    public record Layer(boolean translucent, Identifier textureAtlasLocation, RenderPipeline pipeline) {
        public static final Layer OPAQUE = new Layer(false, TextureAtlas.LOCATION_PARTICLES, RenderPipeline.builder().withLocation("pipeline/opaque_particle").build());
        public static final Layer TRANSLUCENT = new Layer(true, TextureAtlas.LOCATION_PARTICLES, RenderPipeline.builder().withLocation("pipeline/translucent_particle").build());
    }
}
