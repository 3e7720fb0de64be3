package ovh.corail.tombstone.compatibility;

import lain.mods.cos.api.event.CosArmorDeathDrops;

import ovh.corail.tombstone.config.ConfigTombstone;

public final class CompatibilityCosmeticArmor {

    public static final CompatibilityCosmeticArmor instance = new CompatibilityCosmeticArmor();

    private CompatibilityCosmeticArmor() {}

    /**
     * Must be called once; each call adds another listener.
     */
    public void handle() {
        // Cancelling only when both options are on leaves cosmetic armor in place for the grave
        // handling instead of dropping it.
        CosArmorDeathDrops.BUS.addListener(event -> {
            if (ConfigTombstone.compatibility.keepCosmeticArmor.get() && ConfigTombstone.player_death.handlePlayerDeath.get()) {
                event.setCanceled(true);
            }
        });
    }
}
