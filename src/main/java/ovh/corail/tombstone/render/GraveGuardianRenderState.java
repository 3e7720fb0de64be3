/*
 * Skeleton render state extended with three cape values that the renderer refills each frame, plus
 * a per-state equipment cache.
 */
package ovh.corail.tombstone.render;

import java.util.Map;

import net.minecraft.client.renderer.entity.state.SkeletonRenderState;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import ovh.corail.tombstone.helper.TimeHelper;

public class GraveGuardianRenderState extends SkeletonRenderState {
    public float capeFlap;
    public float capeLean;
    public float capeLean2;
    /**
     * Starts null, so the first extraction always differs from the current event and builds
     * cachedArmor.
     */
    public TimeHelper.SpecialEvent cachedEvent = null;
    public Map<EquipmentSlot, ItemStack> cachedArmor = null;
}
