/*
 * Mixes into the server's game packet listener and swaps the 36.0 constant in handleInteract for a
 * larger value when either of two conditions on the shadowed player holds.
 */
package ovh.corail.tombstone.mixin;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraftforge.common.ForgeMod;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

import ovh.corail.tombstone.registry.ModEffects;
import ovh.corail.tombstone.registry.ModItems;

@Mixin(value = ServerGamePacketListenerImpl.class, priority = 1031)
public abstract class ServerPacketMixin {
    /**
     * Shadowed, so this reads the target class's own field of the same name.
     */
    @Shadow
    ServerPlayer f_9743_;

    // raises the squared interaction distance to the reach attribute when holding the ankh or under the reach effect
    @ModifyConstant(method = "handleInteract", constant = @Constant(doubleValue = 36.0D), require = 0)
    public double handleInteract(double range) {
        if (f_9743_.m_21205_().m_150930_(ModItems.ankh_of_pray) || f_9743_.m_21023_(ModEffects.reach)) {
            final AttributeInstance attr = f_9743_.m_21051_(ForgeMod.REACH_DISTANCE.get());
            // With no reach attribute instance, the code falls through and keeps the constant.
            if (attr != null) {
                double reach = attr.m_22135_();
                // Max never lowers the limit: reach 5 gives 25, so 36 stays, while reach 8 gives
                // 64.
                return Math.max(reach * reach, range);
            }
        }
        return range;
    }
}
