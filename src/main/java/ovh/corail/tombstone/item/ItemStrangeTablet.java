/*
 * Turns a blank tablet into a specific tablet when an ingredient is right-clicked onto it in an
 * inventory, following the same flow as ItemStrangeScroll. The listed ingredients are gunpowder,
 * golden carrot, red mushroom, bone meal and bones, each mapped to one tablet with its own enable
 * check. A match uses up one ingredient and one blank tablet, and the result goes to the player on
 * the server or on a creative client.
 */
package ovh.corail.tombstone.item;

import java.util.List;
import java.util.Optional;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.Tags;
import net.minecraftforge.items.ItemHandlerHelper;

import ovh.corail.tombstone.combine.CombineCraft;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.ProxyHelper;
import ovh.corail.tombstone.helper.StyleType;
import ovh.corail.tombstone.network.PacketHandler;
import ovh.corail.tombstone.network.SMessageCombination;
import ovh.corail.tombstone.registry.ModItems;
import ovh.corail.tombstone.registry.ModTriggers;

public final class ItemStrangeTablet extends ItemGeneric implements ICombineCraft {

    /**
     * Created once and reused for every stack, because it describes the fixed combination list.
     */
    private TooltipComponent tooltip;

    public ItemStrangeTablet() {
        super("strange_tablet");
        withCombineInfo();
    }

    @Override
    public boolean overrideOtherStackedOnMe(ItemStack strangeTablet, ItemStack added, Slot slot, ClickAction action, Player player, SlotAccess slotAccess) {
        // Only right-click drops onto the tablet, in a slot the player may modify, are considered.
        if (action == ClickAction.SECONDARY && EntityHelper.isValidPlayer(player) && slot.allowModification(player) && strangeTablet.is(this)) {
            CombineCraft combine = getCombination(added);
            if (combine != null) {
                if (combine.isEnabled()) {
                    boolean isServerSide = !player.level().isClientSide();
                    // A survival client waits for the server's own call. A creative client applies
                    // the result locally and messages the server.
                    if (isServerSide || player.isCreative()) {
                        // Copying keeps the registered result stack from being handed out or
                        // changed.
                        ItemStack result = combine.result().copy();
                        added.shrink(1);
                        strangeTablet.shrink(1);
                        ItemHandlerHelper.giveItemToPlayer(player, result);
                        if (isServerSide) {
                            ModTriggers.combine_in_inventory.trigger((ServerPlayer) player);
                        } else {
                            PacketHandler.sendToServer(new SMessageCombination(SMessageCombination.CombineType.COMBINE_IN_INVENTORY));
                        }
                    }
                } else if (player.level().isClientSide()) {
                    // A disabled combination only shows a toast on the client and leaves both
                    // stacks unchanged.
                    ProxyHelper.addToast(combine.added(), combine.result(), LangKey.MESSAGE_DISABLED.getText(StyleType.COLOR_RED));
                }
                // Any matching ingredient consumes the click, so vanilla does not swap the stacks.
                return true;
            }
        }
        return false;
    }

    @Override
    public Optional<TooltipComponent> getTooltipImage(ItemStack stack) {
        if (tooltip == null) {
            tooltip = createTooltip();
        }
        return Optional.of(tooltip);
    }

    @Override
    public void addCombinations(List<CombineCraft> combinations) {
        // Tag entries such as gunpowders and bones match every item in the tag; the supplier is
        // checked at combine time.
        combinations.add(new CombineCraft(Tags.Items.GUNPOWDERS, new ItemStack(ModItems.tablet_of_assistance), ModItems.tablet_of_assistance::isEnabled));
        combinations.add(new CombineCraft(new ItemStack(Items.GOLDEN_CARROT), new ItemStack(ModItems.tablet_of_cupidity), ModItems.tablet_of_cupidity::isEnabled));
        combinations.add(new CombineCraft(new ItemStack(Items.RED_MUSHROOM), new ItemStack(ModItems.tablet_of_home), ModItems.tablet_of_home::isEnabled));
        combinations.add(new CombineCraft(new ItemStack(Items.BONE_MEAL), new ItemStack(ModItems.tablet_of_recall), ModItems.tablet_of_recall::isEnabled));
        combinations.add(new CombineCraft(Tags.Items.BONES, new ItemStack(ModItems.tablet_of_guard), ModItems.tablet_of_guard::isEnabled));
    }
}
