// Stand-in for Minecraft's TamableAnimal: only the members this mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public abstract class TamableAnimal extends PathfinderMob {
    @Nullable
    private EntityReference<LivingEntity> owner;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    /**
     * Only stores the owner; Minecraft's also sets the tamed flag.
     */
    public void tame(Player player) {
        owner = EntityReference.of(player);
    }

    @Nullable
    public EntityReference<LivingEntity> getOwnerReference() {
        return owner;
    }
}
