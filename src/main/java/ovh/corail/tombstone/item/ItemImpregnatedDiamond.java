package ovh.corail.tombstone.item;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import ovh.corail.tombstone.ModTombstone;
import ovh.corail.tombstone.combine.CombineUpgrade;
import ovh.corail.tombstone.combine.TooltipCombineUpgrade;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.TameableType;
import ovh.corail.tombstone.registry.ModItems;
import ovh.corail.tombstone.registry.ModTriggers;

/**
 * Stack-size-1 diamond holding an entity type. It is filled by right-clicking it with a filled
 * bone needle in the inventory.
 */
public class ItemImpregnatedDiamond extends ItemGeneric implements IDefaultImpregnable {
    public ItemImpregnatedDiamond() {
        super("impregnated_diamond", getBuilder().m_41487_(1).m_41486_());
        withEffect().withCraftingInfo().withCombineInfo();
    }

    @Override
    protected void addTooltipInfo(final ItemStack stack, final Level worldIn, final List<Component> tooltip) {
        Component impregnated = getTooltipDisplay(stack);
        if (impregnated != null) {
            tooltip.add(impregnated);
        }
        super.addTooltipInfo(stack, worldIn, tooltip);
    }

    public ItemStack withRandomImpregnation(final ItemStack stack) {
        if (stack.m_150930_(this)) {
            impregnate(stack, TameableType.getRandomSummonableEntityTypeString());
        }
        return stack;
    }

    // combine with needle filled
    @Override
    public boolean m_142305_(ItemStack impregnatedDiamond, ItemStack added, Slot pSlot, ClickAction clickAction, Player player, SlotAccess pAccess) {
        // Only a secondary click, on a slot the player may pick up from, with a bone needle on
        // this diamond, is handled. Returning true consumes the click even when it ends in an
        // error toast.
        if (clickAction == ClickAction.SECONDARY && EntityHelper.isValidPlayer(player) && pSlot.m_150651_(player) && impregnatedDiamond.m_150930_(this) && added.m_150930_(ModItems.bone_needle)) {
            // An already impregnated diamond is checked first, then an empty needle.
            Component errorMessage = ModItems.impregnated_diamond.isImpregnated(impregnatedDiamond) ? LangKey.MESSAGE_ALREADY_IMPREGNATED.getText(impregnatedDiamond.m_41611_())
                    : !ModItems.bone_needle.isImpregnated(added) ? LangKey.MESSAGE_NOT_IMPREGNATED.getText(added.m_41611_()) : null;
            if (errorMessage != null) {
                // The toast icon is a rabbit-filled needle, used as a display example.
                ModTombstone.PROXY.addToast(
                        ModItems.bone_needle.impregnate(new ItemStack(ModItems.bone_needle), "minecraft:rabbit"),
                        new ItemStack(this),
                        errorMessage
                );
            } else {
                boolean isServerSide = !player.m_9236_().m_5776_();
                // The change is applied on the server, or client-side in creative, where the
                // client stack is authoritative. In survival the client waits for server sync, so
                // the needle is not consumed twice.
                if (isServerSide || player.m_7500_()) {
                    this.impregnate(impregnatedDiamond, ModItems.bone_needle.getEntityType(added));
                    added.m_41774_(1);
                    if (isServerSide) {
                        ModTriggers.COMBINE_IN_INVENTORY.trigger((ServerPlayer) player);
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public Optional<TooltipComponent> m_142422_(ItemStack stack) {
        // The upgrade tooltip is marked available only while the diamond is still empty.
        return Optional.of(new TooltipCombineUpgrade(new CombineUpgrade(ModItems.bone_needle.impregnate(new ItemStack(ModItems.bone_needle), "minecraft:rabbit"), !isImpregnated(stack))));
    }
}
