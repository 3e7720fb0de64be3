// Stand-in for Minecraft's ZombieVillager: only the members this mod calls.
package net.minecraft.world.entity.monster.zombie;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import java.util.UUID;
import org.jetbrains.annotations.Nullable;

public class ZombieVillager extends PathfinderMob {
    public ZombieVillager(EntityType<? extends ZombieVillager> type, Level level) {
        super(type, level);
    }

    @Nullable
    private UUID conversionStarter;
    private int villagerConversionTime;

    /** The villager's cure starts: it turns back into a villager when the time is out. */
    public void startConverting(@Nullable UUID conversionStarter, int villagerConversionTime) {
        this.conversionStarter = conversionStarter;
        // Unlike Minecraft, this time never counts down, so the cure never ends.
        this.villagerConversionTime = villagerConversionTime;
    }

    public boolean isConverting() {
        return villagerConversionTime > 0;
    }
}
