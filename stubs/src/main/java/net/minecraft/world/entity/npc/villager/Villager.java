// Stand-in for Minecraft's Villager: only the members this mod calls.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Villager extends PathfinderMob {
    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }
}
