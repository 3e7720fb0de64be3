/*
 * Orbits a bone texture around an entity on a wider, higher ring than the base shield. Each tick
 * it also spawns a faint, enlarged blinking aura at its own position.
 */
package ovh.corail.tombstone.particle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import ovh.corail.tombstone.helper.Helper;

@OnlyIn(Dist.CLIENT)
public class ParticleBoneShield extends ParticleShield {
    private static final ResourceLocation COMMON_TEXTURE = new ResourceLocation("textures/item/bone.png");
    private final float rotIncrement = 0.4712389F;

    public ParticleBoneShield(ClientLevel world, LivingEntity entity, double angle, boolean firstBone) {
        super(world, entity, angle, 0.7D, 0.5D);
        // Two bones start a quarter turn (TWO_PI / 4) apart: 0 for the first bone, about 1.571
        // otherwise. The second field begins one increment ahead of the first.
        f_107204_ = firstBone ? 0.0f : (float) (TWO_PI / 4);
        f_107231_ = f_107204_ + rotIncrement;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // The first field takes the old value of the second, which then moves on by rotIncrement.
        // Both therefore advance by the same step every tick and stay one step apart.
        f_107204_ = f_107231_;
        f_107231_ += rotIncrement;
        // The aura is raised 0.02 above the current position, and its middle colour argument is
        // random in 0.5 to 1.5.
        final ParticleBlinkingAura part = new ParticleBlinkingAura(f_107208_, f_107212_, f_107213_ + 0.02D, f_107214_, 0.8F, Helper.random.nextFloat() + 0.5F, 0.8F);
        part.withAlpha(0.15F);
        part.m_6569_(2.5f);
        // The aura is handed to the client's particle manager, so it lives on independently of
        // this particle.
        Minecraft.m_91087_().f_91061_.m_107344_(part);
    }

    @Override
    ResourceLocation getTexture() {
        return COMMON_TEXTURE;
    }
}
