/*
 * Short-lived coloured particle whose motion, size and colour are set by its creator. Its texture
 * is chosen each time it is asked for: the fishing-rod texture once setFishing has been called,
 * otherwise the one named by the client markerType option. Its rendering runs between two
 * RenderSystem calls.
 */
package ovh.corail.tombstone.particle;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import ovh.corail.tombstone.config.ConfigTombstone;

@OnlyIn(Dist.CLIENT)
public class ParticleSpark extends CustomParticle {
    private static final ResourceLocation WING_TEXTURE = new ResourceLocation("tombstone", "textures/item/revive.png");
    private static final ResourceLocation GLOW_TEXTURE = new ResourceLocation("minecraft", "textures/particle/glow.png");
    private static final ResourceLocation NOTE_TEXTURE = new ResourceLocation("minecraft", "textures/particle/note.png");
    private static final ResourceLocation FISHING_TEXTURE = new ResourceLocation("minecraft", "textures/item/fishing_rod.png");
    private boolean isFishing = false;

    public ParticleSpark(ClientLevel world, double x, double y, double z, double mX, double mY, double mZ, float scale, float[] colors) {
        super(world, x, y, z);
        this.f_107215_ = mX;
        this.f_107216_ = mY;
        this.f_107217_ = mZ;
        // The scale multiplies the size already set by the base class instead of replacing it.
        this.f_107663_ *= scale;
        // Lifetime is 48 plus a random 0 to 11, so 48 to 59 ticks.
        this.f_107225_ = 48 + this.f_107223_.nextInt(12);
        // Only the first three entries of colors are read, so the array needs at least three.
        m_107253_(colors[0], colors[1], colors[2]);
    }

    /**
     * There is no way to clear this flag once set.
     */
    public void setFishing() {
        this.isFishing = true;
    }

    @Override
    ResourceLocation getTexture() {
        final ResourceLocation location;
        if (this.isFishing) {
            location = FISHING_TEXTURE;
        } else {
            // The option is read on every call, so a config change affects particles already
            // alive. Any markerType other than NOTE or SPARK falls back to the wing texture.
            switch (ConfigTombstone.client.markerType.get()) {
                case NOTE -> location = NOTE_TEXTURE;
                case SPARK -> location = GLOW_TEXTURE;
                default -> location = WING_TEXTURE;
            }
        }
        return location;
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera renderInfo, float partialTicks) {
        // The base render runs between these two RenderSystem calls; the state set by the first is
        // undone by the second right after.
        RenderSystem.m_69465_();
        super.m_5744_(buffer, renderInfo, partialTicks);
        RenderSystem.m_69482_();
    }
}
