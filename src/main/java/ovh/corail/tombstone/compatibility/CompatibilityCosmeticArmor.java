package ovh.corail.tombstone.compatibility;

import lain.mods.cos.api.event.CosArmorDeathDrops;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;

import ovh.corail.tombstone.config.ConfigTombstone;

public final class CompatibilityCosmeticArmor {

    public static final CompatibilityCosmeticArmor instance = new CompatibilityCosmeticArmor();

    private CompatibilityCosmeticArmor() {}

    /**
     * Must be called once; each call adds another listener.
     */
    public void handle() {
        // Registered at lowest priority and not receiving already-canceled events. Cancelling only
        // when both options are on leaves cosmetic armor in place for the grave handling instead
        // of dropping it.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, CosArmorDeathDrops.class, event -> {
            if (ConfigTombstone.compatibility.keepCosmeticArmor.get() && ConfigTombstone.player_death.handlePlayerDeath.get()) {
                event.setCanceled(true);
            }
        });
    }
}
