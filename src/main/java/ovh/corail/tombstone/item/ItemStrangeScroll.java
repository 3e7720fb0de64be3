/*
 * Turns a blank scroll into a specific scroll when one of a fixed set of ingredients is
 * right-clicked onto it in an inventory. addCombinations lists each ingredient, either an item or
 * a tag, with its result and an enable check, and getCombination picks the entry matching the
 * dropped stack. A match uses up one ingredient and one scroll and gives the result to the player;
 * this happens on the server, or on the client in creative. A disabled match changes nothing and
 * shows a toast on the client.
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
import ovh.corail.tombstone.item.ItemScrollBuff.SpellBuff;
import ovh.corail.tombstone.network.PacketHandler;
import ovh.corail.tombstone.network.SMessageCombination;
import ovh.corail.tombstone.registry.ModItems;
import ovh.corail.tombstone.registry.ModTriggers;

public final class ItemStrangeScroll extends ItemGeneric implements ICombineCraft {

    /**
     * Built once and shared by all stacks, since the list of combinations does not depend on the
     * stack.
     */
    private TooltipComponent tooltip;

    public ItemStrangeScroll() {
        super("strange_scroll");
        withCombineInfo();
    }

    @Override
    public boolean overrideOtherStackedOnMe(ItemStack strangeScroll, ItemStack added, Slot slot, ClickAction action, Player player, SlotAccess slotAccess) {
        // Only a right-click dropping a stack onto the scroll, in a slot the player may modify,
        // can combine.
        if (action == ClickAction.SECONDARY && EntityHelper.isValidPlayer(player) && slot.allowModification(player) && strangeScroll.is(this)) {
            CombineCraft combine = getCombination(added);
            if (combine != null) {
                if (combine.isEnabled()) {
                    boolean isServerSide = !player.level().isClientSide();
                    // A survival client leaves the change to the server. A creative client applies
                    // it locally and sends a combination message to the server instead of firing
                    // the trigger itself.
                    if (isServerSide || player.isCreative()) {
                        // Copying keeps the registered result stack from being handed out or
                        // changed.
                        ItemStack result = combine.result().copy();
                        added.shrink(1);
                        strangeScroll.shrink(1);
                        // The result goes into the player's inventory, or is dropped at the player
                        // if it does not fit.
                        ItemHandlerHelper.giveItemToPlayer(player, result);
                        if (isServerSide) {
                            ModTriggers.combine_in_inventory.trigger((ServerPlayer) player);
                        } else {
                            PacketHandler.sendToServer(new SMessageCombination(SMessageCombination.CombineType.COMBINE_IN_INVENTORY));
                        }
                    }
                } else if (player.level().isClientSide()) {
                    // The toast shows the ingredient, the result and red "disabled" text; neither
                    // stack is touched.
                    ProxyHelper.addToast(combine.added(), combine.result(), LangKey.MESSAGE_DISABLED.getText(StyleType.COLOR_RED));
                }
                // Returning true for any matching ingredient, enabled or not, keeps vanilla from
                // stacking or swapping the two stacks.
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
        // Each entry pairs an ingredient with a result stack and a supplier checked at combine
        // time, so config changes take effect without rebuilding the list.
        combinations.add(new CombineCraft(new ItemStack(Items.RABBIT_FOOT), new ItemStack(SpellBuff.PRESERVATION.getItem()), SpellBuff.PRESERVATION::isEnabled));
        combinations.add(new CombineCraft(new ItemStack(Items.GHAST_TEAR), new ItemStack(SpellBuff.UNSTABLE_INTANGIBILITY.getItem()), SpellBuff.UNSTABLE_INTANGIBILITY::isEnabled));
        // Tag ingredients match any item in the tag.
        combinations.add(new CombineCraft(Tags.Items.FEATHERS, new ItemStack(SpellBuff.FEATHER_FALL.getItem()), SpellBuff.FEATHER_FALL::isEnabled));
        combinations.add(new CombineCraft(Tags.Items.GEMS_LAPIS, new ItemStack(SpellBuff.PURIFICATION.getItem()), SpellBuff.PURIFICATION::isEnabled));
        combinations.add(new CombineCraft(new ItemStack(Items.FERMENTED_SPIDER_EYE), new ItemStack(SpellBuff.TRUE_SIGHT.getItem()), SpellBuff.TRUE_SIGHT::isEnabled));
        combinations.add(new CombineCraft(new ItemStack(Items.SUNFLOWER), new ItemStack(SpellBuff.REACH.getItem()), SpellBuff.REACH::isEnabled));
        // Uses the unaffected weathering stage of the lightning rod as the ingredient.
        combinations.add(new CombineCraft(new ItemStack(Items.LIGHTNING_ROD.weathering().unaffected()), new ItemStack(SpellBuff.LIGHTNING_RESISTANCE.getItem()), SpellBuff.LIGHTNING_RESISTANCE::isEnabled));
        combinations.add(new CombineCraft(new ItemStack(Items.SNOWBALL), new ItemStack(SpellBuff.FROST_RESISTANCE.getItem()), SpellBuff.FROST_RESISTANCE::isEnabled));
        combinations.add(new CombineCraft(new ItemStack(Items.NAUTILUS_SHELL), new ItemStack(SpellBuff.AQUATIC_LIFE.getItem()), SpellBuff.AQUATIC_LIFE::isEnabled));
        combinations.add(new CombineCraft(new ItemStack(Items.HONEYCOMB), new ItemStack(SpellBuff.MERCY.getItem()), SpellBuff.MERCY::isEnabled));
        // The only entry whose result is not a spell buff scroll.
        combinations.add(new CombineCraft(Tags.Items.DUSTS_GLOWSTONE, new ItemStack(ModItems.scroll_of_knowledge), ModItems.scroll_of_knowledge::isEnabled));
    }
}
