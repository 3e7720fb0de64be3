/*
 * Builds and launches a fishing hook entity bound to the fishing_rod_of_misadventure item. The
 * player constructor stores luck and speed, places the hook 0.3 ahead of the player horizontally,
 * launches it along the player's facing with a jittered speed, and turns the hook to match its
 * velocity. m_37136_ decides whether the hook stays or is removed.
 */
package ovh.corail.tombstone.entity;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fmllegacy.network.FMLPlayMessages;

import ovh.corail.tombstone.registry.ModEntities;
import ovh.corail.tombstone.registry.ModItems;

public class CustomFishingHook extends FishingHook {

    /**
     * Like the packet constructor, this ignores its first argument and always builds the
     * ModEntities.fishing_hook type.
     */
    public CustomFishingHook(EntityType<? extends FishingHook> entityType, Level world) {
        super(ModEntities.fishing_hook, world);
    }

    public CustomFishingHook(Player player, Level world, int luck, int speed) {
        super(ModEntities.fishing_hook, world);
        f_37096_ = luck;
        f_37097_ = speed;
        m_5602_(player);
        float xRot = player.m_146909_();
        float yRot = player.m_146908_();
        // Degrees become radians here, and the extra minus pi flips the yaw: at yRot 0, yawCos is
        // -1 and yawSin about 0, so the hook starts 0.3 along +z and flies towards +z.
        float yawCos = Mth.m_14089_(-yRot * 0.017453292F - (float) Math.PI);
        float yawSin = Mth.m_14031_(-yRot * 0.017453292F - (float) Math.PI);
        float pitchCos = -Mth.m_14089_(-xRot * 0.017453292F);
        float pitchSin = Mth.m_14031_(-xRot * 0.017453292F);
        double x = player.m_20185_() - yawSin * 0.3D;
        double y = player.m_20188_();
        double z = player.m_20189_() - yawCos * 0.3D;
        m_7678_(x, y, z, yRot, xRot);
        // The vertical part is clamped to [-5, 5] so a near-vertical pitch, where pitchCos
        // approaches zero, cannot give an unbounded slope.
        Vec3 motion = new Vec3(-yawSin, Mth.m_14036_(-(pitchSin / pitchCos), -5.0F, 5.0F), -yawCos);
        double length = motion.m_82553_();
        // Each axis gets its own factor, 0.6 / length + 0.5 plus a small Gaussian jitter; for a
        // motion of length 1 that is about 1.1.
        motion = motion.m_82542_(
                0.6D / length + 0.5D + this.f_19796_.nextGaussian() * 0.0045D,
                0.6D / length + 0.5D + this.f_19796_.nextGaussian() * 0.0045D,
                0.6D / length + 0.5D + this.f_19796_.nextGaussian() * 0.0045D);
        m_20256_(motion);
        // Rotation is recomputed from the final motion, and radians are converted back to degrees.
        m_146922_((float) (Mth.m_14136_(motion.f_82479_, motion.f_82481_) * 57.2957763671875D));
        m_146926_((float) (Mth.m_14136_(motion.f_82480_, motion.m_165924_()) * 57.2957763671875D));
        this.f_19859_ = this.m_146908_();
        this.f_19860_ = this.m_146909_();
    }

    public CustomFishingHook(FMLPlayMessages.SpawnEntity packet, Level world) {
        super(ModEntities.fishing_hook, world);
    }

    /**
     * Returns false, keeping the hook, only if m_146910_ is false, m_6084_ is true, either hand
     * holds the rod and m_20280_ is at most 1024 (32 times 32). Any other case calls m_146870_ and
     * returns true.
     */
    public boolean m_37136_(Player player) {
        if (!player.m_146910_() && player.m_6084_()
                && (player.m_21205_().m_150930_(ModItems.fishing_rod_of_misadventure)
                || player.m_21206_().m_150930_(ModItems.fishing_rod_of_misadventure))
                && !(this.m_20280_(player) > 32.0D * 32.0D)) {
            return false;
        } else {
            this.m_146870_();
            return true;
        }
    }
}
