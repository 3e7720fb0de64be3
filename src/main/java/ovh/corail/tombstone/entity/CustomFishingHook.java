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

/**
 * Fishing hook that stays attached only while its owner holds the fishing rod of misadventure; it
 * is always registered as ModEntities.fishing_hook whatever type is passed in.
 */
public class CustomFishingHook extends FishingHook {

    public CustomFishingHook(EntityType<? extends FishingHook> entityType, Level world) {
        super(ModEntities.fishing_hook, world);
    }

    /**
     * Aims the hook from the player's yaw and pitch, starting 0.3 blocks to the side of the player
     * at eye height.
     */
    public CustomFishingHook(Player player, Level world, int luck, int speed) {
        super(ModEntities.fishing_hook, world);
        f_37096_ = luck;
        f_37097_ = speed;
        m_5602_(player);
        float f = player.m_146909_();
        float f1 = player.m_146908_();
        // 0.017453292 is pi/180, turning degrees into radians; subtracting pi flips the direction
        // to the facing side.
        float f2 = Mth.m_14089_(-f1 * 0.017453292F - (float) Math.PI);
        float f3 = Mth.m_14031_(-f1 * 0.017453292F - (float) Math.PI);
        float f4 = -Mth.m_14089_(-f * 0.017453292F);
        float f5 = Mth.m_14031_(-f * 0.017453292F);
        double d0 = player.m_20185_() - f3 * 0.3D;
        double d1 = player.m_20188_();
        double d2 = player.m_20189_() - f2 * 0.3D;
        m_7678_(d0, d1, d2, f1, f);
        // The vertical part is clamped to [-5, 5] so a near-vertical pitch, where f4 approaches
        // zero, cannot give an unbounded slope.
        Vec3 vector3d = new Vec3(-f3, Mth.m_14036_(-(f5 / f4), -5.0F, 5.0F), -f2);
        double d3 = vector3d.m_82553_();
        // Normalises the throw then scales it to about 0.6 plus 0.5 of the raw vector, with a
        // small random spread on each axis.
        vector3d = vector3d.m_82542_(
                0.6D / d3 + 0.5D + this.f_19796_.nextGaussian() * 0.0045D,
                0.6D / d3 + 0.5D + this.f_19796_.nextGaussian() * 0.0045D,
                0.6D / d3 + 0.5D + this.f_19796_.nextGaussian() * 0.0045D);
        m_20256_(vector3d);
        // 57.2957763671875 is 180/pi, turning the velocity angles back into degrees.
        m_146922_((float) (Mth.m_14136_(vector3d.f_82479_, vector3d.f_82481_) * 57.2957763671875D));
        m_146926_((float) (Mth.m_14136_(vector3d.f_82480_, vector3d.m_165924_()) * 57.2957763671875D));
        // Previous rotation is set equal to the current one so the first frame does not
        // interpolate from zero.
        this.f_19859_ = this.m_146908_();
        this.f_19860_ = this.m_146909_();
    }

    public CustomFishingHook(FMLPlayMessages.SpawnEntity packet, Level world) {
        super(ModEntities.fishing_hook, world);
    }

    /**
     * Returns true and discards the hook when the owner is removed, dead, holds the rod in neither
     * hand, or is more than 32 blocks away (compared squared, 1024).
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
