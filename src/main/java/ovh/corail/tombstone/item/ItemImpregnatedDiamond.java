/*
 * A single, fire-resistant diamond that stores an entity id. It is filled either from a random
 * summonable entity or by secondary-clicking an impregnated bone needle onto it in an inventory
 * slot, which uses up one needle. Its tooltip shows the stored entity and a combine-upgrade image.
 */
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

import ovh.corail.tombstone.combine.CombineUpgrade;
import ovh.corail.tombstone.combine.TooltipCombineUpgrade;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.ProxyHelper;
import ovh.corail.tombstone.helper.TamableType;
import ovh.corail.tombstone.registry.ModItems;
import ovh.corail.tombstone.registry.ModTriggers;

public class ItemImpregnatedDiamond extends ItemGeneric implements IDefaultImpregnable {
    public ItemImpregnatedDiamond() {
        super("impregnated_diamond", getBuilder().stacksTo(1).fireResistant());
        withEffect().withCraftingInfo().withCombineInfo();
    }

    @Override
    protected void addTooltipInfo(final ItemStack stack, final List<Component> tooltip) {
        Component impregnated = getTooltipDisplay(stack);
        if (impregnated != null) {
            tooltip.add(impregnated);
        }
        super.addTooltipInfo(stack, tooltip);
    }

    /**
     * Only stacks of this item are changed; the same stack is returned, so it can be chained while
     * building results.
     */
    public ItemStack withRandomImpregnation(final ItemStack stack) {
        if (stack.is(this)) {
            impregnate(stack, TamableType.getRandomSummonableEntityId().toString());
        }
        return stack;
    }

    // combine with needle filled
    @Override
    public boolean overrideOtherStackedOnMe(ItemStack impregnatedDiamond, ItemStack added, Slot slot, ClickAction clickAction, Player player, SlotAccess slotAccess) {
        // Every condition must hold; otherwise false lets the normal slot click go ahead.
        if (clickAction == ClickAction.SECONDARY && EntityHelper.isValidPlayer(player) && slot.allowModification(player) && impregnatedDiamond.is(this) && added.is(ModItems.bone_needle)) {
            // An already filled diamond is reported first, then an empty needle; null means the
            // combine can proceed.
            Component errorMessage = ModItems.impregnated_diamond.isImpregnated(impregnatedDiamond) ? LangKey.MESSAGE_ALREADY_IMPREGNATED.getText(impregnatedDiamond.getHoverName())
                    : !ModItems.bone_needle.isImpregnated(added) ? LangKey.MESSAGE_NOT_IMPREGNATED.getText(added.getHoverName()) : null;
            if (errorMessage != null) {
                // The toast shows a rabbit-filled needle and a blank diamond as an example of the
                // combine.
                ProxyHelper.addToast(
                        ModItems.bone_needle.impregnate(new ItemStack(ModItems.bone_needle), "minecraft:rabbit"),
                        new ItemStack(this),
                        errorMessage
                );
            } else {
                boolean isServerSide = !player.level().isClientSide();
                // The server applies the combine, and creative clients also apply it locally; the
                // trigger fires only on the server.
                if (isServerSide || player.isCreative()) {
                    this.impregnate(impregnatedDiamond, ModItems.bone_needle.getEntityType(added));
                    added.shrink(1);
                    if (isServerSide) {
                        ModTriggers.combine_in_inventory.trigger((ServerPlayer) player);
                    }
                }
            }
            // True on both error and success, so the click is consumed either way.
            return true;
        }
        return false;
    }

    @Override
    public Optional<TooltipComponent> getTooltipImage(ItemStack stack) {
        // The upgrade image shows the same example needle and is marked available only while this
        // diamond is still empty.
        return Optional.of(new TooltipCombineUpgrade(new CombineUpgrade(ModItems.bone_needle.impregnate(new ItemStack(ModItems.bone_needle), "minecraft:rabbit"), !isImpregnated(stack))));
    }
}
