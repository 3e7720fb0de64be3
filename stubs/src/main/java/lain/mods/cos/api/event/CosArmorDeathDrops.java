// Stand-in for Cosmetic Armor's CosArmorDeathDrops event: only the members this mod calls.
package lain.mods.cos.api.event;

import net.minecraftforge.eventbus.api.bus.EventBus;

/** Fired when a player dies; cancelled, the cosmetic armor is not dropped. */
public final class CosArmorDeathDrops {
    public static final EventBus<CosArmorDeathDrops> BUS = EventBus.create(CosArmorDeathDrops.class);
    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
