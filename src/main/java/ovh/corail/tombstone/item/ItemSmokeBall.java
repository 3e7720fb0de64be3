/*
 * Makes a throwable, dyeable item. Using it throws a vanilla Snowball entity that carries a copy
 * of the stack. Right-clicking a dye onto it in an inventory mixes that dye's colour into a colour
 * component on the stack. getColor reads the component for tinting and falls back to grey. The
 * tooltip image previews a dye result through the same setColor logic.
 */
package ovh.corail.tombstone.item;

import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import ovh.corail.tombstone.combine.TooltipDyeable;
import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.network.PacketHandler;
import ovh.corail.tombstone.network.SMessageCombination;
import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModTriggers;

public class ItemSmokeBall extends ItemGeneric {

    /**
     * Cached per item; it is rebuilt whenever a different stack instance asks for it.
     */
    private TooltipComponent tooltip;

    public ItemSmokeBall() {
        // Whether the item is enabled follows the shared config entry for smoke balls.
        super("smoke_ball", SharedConfigTombstone.allowed_magic_items.allowSmokeBall::get);
        withDefaultInfo().withCombineInfo();
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack heldStack = player.getItemInHand(hand);
        if (heldStack.is(this)) {
            // The sound plays on both sides with a random pitch. nextFloat in [0,1) gives a
            // divisor of 0.8 to 1.2, so the pitch falls between about 0.33 and 0.5.
            level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.SNOWBALL_THROW, SoundSource.NEUTRAL, 0.5f, 0.4f / (Helper.RANDOM.nextFloat() * 0.4f + 0.8f));
            if (!level.isClientSide()) {
                // The projectile exists only on the server; it gets copies made before the shrink
                // below, so it keeps the colour even when the last ball leaves the hand.
                Snowball smokeball = new Snowball(level, player, heldStack.copy());
                smokeball.setItem(heldStack.copy());
                // Speed 1.5 and inaccuracy 1.0 along the player's view, with no extra pitch.
                smokeball.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 1.5F, 1.0F);
                level.addFreshEntity(smokeball);
            }
            player.awardStat(Stats.ITEM_USED.get(this));
            if (!player.getAbilities().instabuild) {
                heldStack.shrink(1);
            }
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        // Clicking a block throws the ball the same way as using it in the air; with no player the
        // use fails.
        return Optional.ofNullable(context.getPlayer()).map(p -> use(context.getLevel(), p, context.getHand())).orElse(InteractionResult.FAIL);
    }

    /**
     * tintIndex is ignored, so every tint layer gets the same colour.
     */
    @SuppressWarnings("UnusedVariable")
    public static int getColor(ItemStack stack, int tintIndex) {
        return stack.getOrDefault(ModDataComponents.COLOR, 0x808080);
    }

    public void setColor(ItemStack stack, int color) {
        // -1 marks a ball with no colour yet, so the first dye is stored as-is and each later dye
        // is blended with the current colour.
        int oldColor = stack.getOrDefault(ModDataComponents.COLOR, -1);
        stack.set(ModDataComponents.COLOR, oldColor < 0 ? color : Helper.combineColor(oldColor, color));
    }

    @Override
    public boolean overrideOtherStackedOnMe(ItemStack smokeBall, ItemStack added, Slot slot, ClickAction action, Player player, SlotAccess slotAccess) {
        // Reacts only to a right-click that drops something onto a ball in a slot the player may
        // change.
        if (action == ClickAction.SECONDARY && EntityHelper.isValidPlayer(player) && slot.allowModification(player) && smokeBall.is(this)) {
            if (added.getItem() instanceof DyeItem) {
                boolean isServerSide = !player.level().isClientSide();
                // A survival client changes nothing and waits for the server. A creative client
                // dyes locally and sends a message to the server. Both return true so vanilla
                // stacking does not run.
                if (isServerSide || player.isCreative()) {
                    setColor(smokeBall, getDyeColor(added));
                    added.shrink(1);
                    if (isServerSide) {
                        ModTriggers.combine_in_inventory.trigger((ServerPlayer) player);
                        ModTriggers.color_smoke_ball.trigger((ServerPlayer) player);
                    } else {
                        PacketHandler.sendToServer(new SMessageCombination(SMessageCombination.CombineType.COLOR_SMOKE_BALL));
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public Optional<TooltipComponent> getTooltipImage(ItemStack stack) {
        // The tooltip is built again for each other stack requested, so the preview starts from
        // that stack's colour.
        if (tooltip == null || ((TooltipDyeable) tooltip).stack() != stack) {
            tooltip = new TooltipDyeable(stack, (result, dye) -> {
                setColor(result, getDyeColor(dye));
                return result;
            });
        }
        return Optional.of(tooltip);
    }

    private int getDyeColor(ItemStack stack) {
        // A stack without a dye component counts as grey.
        return Optional.ofNullable(stack.get(DataComponents.DYE)).map(DyeColor::getFireworkColor).orElse(0x808080);
    }
}
