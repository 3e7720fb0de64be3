// Stand-in for Minecraft's Fox: only the members this mod calls.
package net.minecraft.world.entity.animal.fox;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Fox extends PathfinderMob {
    private final List<UUID> trusted = new ArrayList<>();

    public Fox(EntityType<? extends Fox> type, Level level) {
        super(type, level);
    }

    public void addTrustedEntity(LivingEntity entity) {
        // Keeps every UUID; Minecraft's fox holds two, replacing the second.
        trusted.add(entity.getUUID());
    }
}
