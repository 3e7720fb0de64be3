/*
 * Keeps a textured particle circling a living entity on a horizontal ring at a fixed height, for a
 * short fixed lifetime. Each tick it recomputes its position from the entity's current position
 * and age. It removes itself once the entity is gone or its age counter runs out.
 */
package ovh.corail.tombstone.particle;

import java.lang.ref.WeakReference;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ParticleShield extends CustomParticle {
    private static final ResourceLocation COMMON_TEXTURE = new ResourceLocation("tombstone", "textures/item/pray_of_protection.png");
    static final double TWO_PI = 2 * Math.PI;
    /**
     * A weak reference does not keep the entity alive; once it is cleared, the particle removes
     * itself on its next tick.
     */
    private final WeakReference<LivingEntity> entityWeakReference;
    private final double angle;
    private final double radius;
    private final double yHeight;

    public ParticleShield(ClientLevel world, LivingEntity entity, double angle) {
        this(world, entity, angle, 0.5D, 0.3D);
    }

    ParticleShield(ClientLevel world, LivingEntity entity, double angle, double radius, double yHeight) {
        super(world, getPos(entity, angle, radius, yHeight));
        this.isSolid = true;
        this.entityWeakReference = new WeakReference<>(entity);
        this.angle = angle;
        this.radius = radius;
        this.yHeight = yHeight;
        // Motion is zeroed because position is set directly every tick, not integrated.
        f_107217_ = 0D;
        f_107216_ = 0D;
        f_107215_ = 0D;
        // Age starts at 1 against a limit of 20, so the particle is repositioned on 19 ticks and
        // removed on the 20th.
        f_107224_ = 1;
        f_107225_ = 20;
        f_107663_ = 0.15F;
        f_107219_ = false;
        f_107226_ = 0F; // no gravity
    }

    private static Vec3 getPos(LivingEntity entity, double angle, double radius, double yHeight) {
        // The ratio goes from 0 to 0.99 over 100 ticks of the entity's counter, giving one full
        // turn per 100 ticks. angle is an offset measured in turns. Example: angle 0.25 at count
        // 25 gives 0.5 turn, an offset of (-radius, yHeight, 0).
        final double ratio = (entity.f_19797_ % 100) / 100D;
        return entity.m_20182_().m_82520_(radius * Math.cos(TWO_PI * (angle + ratio)), yHeight, radius * Math.sin(TWO_PI * (angle + ratio)));
    }

    @Override
    public void m_5989_() {
        final LivingEntity entity = entityWeakReference.get();
        // The age is post-incremented, so the comparison uses the value from before this tick.
        if (entity == null || f_107224_++ >= f_107225_) {
            m_107274_();
            return;
        }
        // The current coordinates are saved as the previous ones before the new position is
        // computed.
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;
        final Vec3 pos = getPos(entity, angle, radius, yHeight);
        f_107212_ = pos.f_82479_;
        f_107213_ = pos.f_82480_;
        f_107214_ = pos.f_82481_;
    }

    @Override
    ResourceLocation getTexture() {
        return COMMON_TEXTURE;
    }
}
