// Stand-in for Forge's ForgeEventFactory: only the members this mod calls.
package net.minecraftforge.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class ForgeEventFactory {
    private ForgeEventFactory() {
    }

    /** No listener changes the result here. */
    public static ItemStack onItemUseFinish(LivingEntity entity, ItemStack item, int duration, ItemStack result) {
        // Forge posts a Finish event whose listeners may replace this.
        return result;
    }
}
