// Stand-in for Minecraft's AbstractHorse: only the members this mod calls.
package net.minecraft.world.entity.animal.equine;

import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractHorse extends PathfinderMob {
    @Nullable
    private EntityReference<LivingEntity> owner;

    protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) {
        super(type, level);
    }

    public boolean tameWithName(Player player) {
        // Only records the owner; Minecraft also marks the horse tamed and fires taming events.
        owner = EntityReference.of(player);
        return true;
    }

    @Nullable
    public EntityReference<LivingEntity> getOwnerReference() {
        return owner;
    }
}
