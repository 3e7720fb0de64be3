/*
 * During rendering, swaps the first ItemStack local stored in render for a cached Items.f_42523_
 * stack when it is the misadventure rod, so the renderer handles it as that item.
 */
package ovh.corail.tombstone.mixin;

import net.minecraft.client.renderer.entity.FishingHookRenderer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import ovh.corail.tombstone.registry.ModItems;

@Mixin(value=FishingHookRenderer.class)
public class FishingHookRendererMixin {
    /**
     * Static, so one stack is shared by every renderer and reused on each render call.
     */
    private static ItemStack VANILLA_ROD = null;

    @ModifyVariable(method="render", at=@At(value="STORE"), ordinal=0)
    private ItemStack itemstack(ItemStack itemstack) {
        return itemstack.m_150930_(ModItems.fishing_rod_of_misadventure) ? getVanillaRod() : itemstack;
    }

    private ItemStack getVanillaRod() {
        // Built on first use, then the same instance is returned.
        if (VANILLA_ROD == null) {
            VANILLA_ROD = new ItemStack(Items.f_42523_);
        }
        return VANILLA_ROD;
    }
}
