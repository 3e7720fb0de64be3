/*
 * Puts a tool stack into a dragon player's claw inventory. getSlot chooses a claw slot from the
 * tool actions or item class of the stack. autoEquip then writes to that slot only when the player
 * has a handler with a claw container and the m_41619_ check on that slot's current stack passes.
 */
package ovh.corail.tombstone.compatibility;

import by.dragonsurvivalteam.dragonsurvival.common.capability.DragonStateHandler;
import by.dragonsurvivalteam.dragonsurvival.common.capability.subcapabilities.ClawInventory;

import java.util.Optional;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

public class CompatibilitySurvivalDragon implements IEquipableCompat {
    public static final CompatibilitySurvivalDragon instance = new CompatibilitySurvivalDragon();
    /**
     * This is looked up once when the class loads. autoEquip returns false while it is null, so
     * equipping does nothing in that case.
     */
    public static final Capability<DragonStateHandler> DRAGON_STATE = CapabilityManager.get(new CapabilityToken<>() {});

    private CompatibilitySurvivalDragon() {}

    @Override
    public boolean autoEquip(ItemStack stack, Player player) {
        if (DRAGON_STATE == null)
            return false;
        // The slot is chosen before any capability lookup, so a stack that fits no slot returns
        // false without touching the player.
        int slotId = getSlot(stack);
        if (slotId < 0)
            return false;
        // A player without the capability gives an empty optional, which orElse turns into false.
        return player.getCapability(DRAGON_STATE).map(handler -> {
            // A null claw inventory and a null container both end up as null here.
            final SimpleContainer clawInventory = Optional.ofNullable(handler.getClawInventory()).map(ClawInventory::getClawsInventory).orElse(null);
            if (clawInventory != null && clawInventory.m_8020_(slotId).m_41619_()) {
                clawInventory.m_6836_(slotId, stack.m_41777_());
                return true;
            }
            return false;
        }).orElse(false);
    }

    // claw slot matching the tool type, -1 if the stack fits no claw slot
    private int getSlot(ItemStack stack) {
        // The checks run in the order pickaxe, axe, shovel, then weapon. A stack that supports
        // both pickaxe and axe digging gets slot 1 from the first match.
        if (stack.canPerformAction(ToolActions.PICKAXE_DIG))
            return 1;
        if (stack.canPerformAction(ToolActions.AXE_DIG))
            return 2;
        if (stack.canPerformAction(ToolActions.SHOVEL_DIG))
            return 3;
        return stack.canPerformAction(ToolActions.SWORD_SWEEP) || stack.m_41720_() instanceof SwordItem || stack.m_41720_() instanceof TridentItem ? 0 : -1;
    }


}
