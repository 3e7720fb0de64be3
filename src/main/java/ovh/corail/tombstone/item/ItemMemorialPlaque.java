/*
 * A name-engraved plaque that, used on a decorative grave, makes the user that grave's owner under
 * the engraved name. The item's display name is the engraved text alone. The tooltip's first line
 * and the highlight tip show the base name instead, wrapped in engraved-item text when engraved.
 * On the server, placing the plaque sets the grave's IS_ENGRAVED state and owner data. If the
 * grave already had an owner name, the plaque takes that name; otherwise the plaque is used up.
 * Replacing an engraved grave's plaque needs a config permission.
 */
package ovh.corail.tombstone.item;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.Tags;

import ovh.corail.tombstone.block.BlockDecorativeGrave;
import ovh.corail.tombstone.block.entity.BlockEntityDecorativeGrave;
import ovh.corail.tombstone.combine.TooltipEngravable;
import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.helper.EngravableHelper;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.StyleType;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.registry.ModBlocks;
import ovh.corail.tombstone.registry.ModTriggers;

public class ItemMemorialPlaque extends ItemGeneric {
    /**
     * Created the first time a tooltip image is asked for, then reused for every stack of this
     * item.
     */
    private TooltipComponent tooltip;

    public ItemMemorialPlaque() {
        super("memorial_plaque", getBuilder().stacksTo(1).fireResistant());
    }

    @Override
    public void appendHoverText(ItemStack stack, List<Component> tooltip) {
        // The first tooltip line is overwritten with the base item name because getName returns
        // only the engraved text.
        Component displayName = super.getName(stack);
        if (EngravableHelper.isEngraved(stack)) {
            displayName = LangKey.MESSAGE_ENGRAVED_ITEM.getText(displayName);
        }
        if (!tooltip.isEmpty()) {
            tooltip.set(0, displayName);
        } else {
            tooltip.add(displayName);
        }
        super.appendHoverText(stack, tooltip);
    }

    @Override
    protected void addTooltipInfo(ItemStack stack, List<Component> tooltip) {
        final String engravedName = EngravableHelper.getEngravedName(stack);
        // An unengraved plaque adds no engraving line.
        if (!engravedName.isEmpty()) {
            tooltip.add(LangKey.MESSAGE_ENGRAVED.getText(StyleType.TOOLTIP_DESC, Component.literal("\"" + engravedName + "\"").setStyle(StyleType.TOOLTIP_ITEM)));
        }
        super.addTooltipInfo(stack, tooltip);
    }

    public Component getHighlightTip(ItemStack stack, Component displayName) {
        // The passed name is ignored and rebuilt from the base name, just like the tooltip header.
        displayName = super.getName(stack);
        return EngravableHelper.isEngraved(stack) ? LangKey.MESSAGE_ENGRAVED_ITEM.getText(displayName) : displayName;
    }

    @Override
    public Component getName(ItemStack stack) {
        // An unengraved plaque gets an empty literal name.
        return Component.literal(EngravableHelper.getEngravedName(stack));
    }

    public Optional<TooltipComponent> getTooltipImage(ItemStack stack) {
        if (tooltip == null) {
            tooltip = new TooltipEngravable(Tags.Items.INGOTS_IRON);
        }
        // The iron-ingot engraving hint is shown only while the plaque has no engraved name.
        return EngravableHelper.getEngravedName(stack).isEmpty() ? Optional.of(tooltip) : Optional.empty();
    }

    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        if (EntityHelper.isValidPlayer(context.getPlayer())) {
            BlockState state = context.getLevel().getBlockState(context.getClickedPos());
            if (ModBlocks.isDecorativeGrave(state.getBlock())) {
                // The cooldown starts on both sides as soon as a grave is clicked, even if the use
                // fails later.
                EntityHelper.setGlobalItemCooldown(context.getPlayer(), this, 100);
                final String engravedName = EngravableHelper.getEngravedName(stack);
                if (!engravedName.isEmpty()) {
                    // The client returns SUCCESS without changing anything; the server does the
                    // work.
                    if (!context.getLevel().isClientSide()) {
                        final BlockEntityDecorativeGrave tile = Helper.getDecorativeGrave(context.getLevel(), context.getClickedPos()).orElse(null);
                        if (tile != null) {
                            // The previous owner name is read before setOwner overwrites it, so it
                            // can pass to the plaque below.
                            final String ownerName = tile.getOwnerName();
                            final boolean wasEngraved = state.getValue(BlockDecorativeGrave.IS_ENGRAVED);
                            final BlockState newState = state.setValue(BlockDecorativeGrave.IS_ENGRAVED, true);
                            // Flag 3 updates neighbours and sends the change to clients. An
                            // already engraved grave keeps its state and only needs the config
                            // check.
                            if (!wasEngraved) {
                                context.getLevel().setBlock(context.getClickedPos(), newState, 3);
                            } else if (!ConfigTombstone.decorative_grave.canReplaceMemorialPlaque.get()) {
                                LangKey.MESSAGE_MEMORIAL_PLAQUE_REPLACEMENT_NOT_ALLOWED.sendMessage((ServerPlayer) context.getPlayer(), StyleType.COLOR_RED);
                                return InteractionResult.FAIL;
                            }
                            tile.setOwner(context.getPlayer().getGameProfile().id(), engravedName, TimeHelper.systemTime());
                            tile.setChanged();
                            // Tells clients to refresh the grave so the new owner data shows.
                            context.getLevel().sendBlockUpdated(context.getClickedPos(), state, newState, 3);
                            // With no previous owner, the plaque is used up. Otherwise it swaps
                            // and carries the old owner's name.
                            if (ownerName.isEmpty()) {
                                stack.shrink(1);
                            } else {
                                EngravableHelper.setEngravedName(stack, ownerName);
                            }
                            ModTriggers.engrave_decorative_grave.trigger((ServerPlayer) context.getPlayer());
                        }
                    }
                    return InteractionResult.SUCCESS;
                } else {
                    return InteractionResult.FAIL;
                }
            }
        }
        // PASS for clicks on other blocks or by a player who is not valid.
        return InteractionResult.PASS;
    }
}
