// Stand-in for Minecraft's NeutralMob: only the members this mod calls.
package net.minecraft.world.entity;

import org.jetbrains.annotations.Nullable;

public interface NeutralMob {
    @Nullable
    EntityReference<LivingEntity> getPersistentAngerTarget();

    void setPersistentAngerTarget(@Nullable EntityReference<LivingEntity> target);

    void setTimeToRemainAngry(long ticks);
}
