/*
 * Moves the player backwards, away from where they face, to a spot found by SpawnHelper, then
 * hands off to a subclass hook. The move, the sound, using up one dust outside creative and a
 * 200-tick cooldown all happen on the server inside use. onItemUseFirst sends block clicks through
 * the same path. The search tries 8 blocks behind first, then 3. If both fail, the player stays
 * put but the hook still runs.
 */
package ovh.corail.tombstone.item;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.Location;
import ovh.corail.tombstone.helper.SpawnHelper;
import ovh.corail.tombstone.helper.StyleType;
import ovh.corail.tombstone.registry.ModTriggers;

public abstract class ItemMagicDust extends ItemGeneric {
    protected ItemMagicDust(String name, BooleanSupplier supplierEnabled) {
        super(name, supplierEnabled);
    }

    @Override
    public Component getName(ItemStack stack) {
        // plainCopy keeps only the text content, so the special style replaces whatever style the
        // base name carried.
        return super.getName(stack).plainCopy().setStyle(StyleType.MESSAGE_SPECIAL);
    }

    @Override
    protected void addTooltipInfo(ItemStack stack, List<Component> tooltip) {
        // The description and usage keys are fixed, so every subclass shows the same two lines
        // before the inherited ones.
        tooltip.add(Component.translatable("item.tombstone.dust_of_vanishing.desc").setStyle(StyleType.TOOLTIP_DESC));
        tooltip.add(Component.translatable("item.tombstone.dust_of_vanishing.use").setStyle(StyleType.TOOLTIP_USE));
        super.addTooltipInfo(stack, tooltip);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (stack.is(this)) {
            // While the cooldown runs, CONSUME takes the use on both sides without doing anything.
            if (EntityHelper.hasGlobalItemCooldown(player, stack)) {
                return InteractionResult.CONSUME;
            }
            // Only the server moves the player and uses up the stack; the client just reports
            // SUCCESS.
            if (!level.isClientSide()) {
                Vec3 posVec = player.position();
                // The look direction is flattened and normalized so range is a horizontal distance
                // whatever the pitch. Looking north (0,0,-1) with range 8 aims 8 blocks south.
                // Looking straight up or down gives a zero vector, so the search starts at the
                // player's own position.
                Vec3 lookVec = new Vec3(player.getLookAngle().x, 0d, player.getLookAngle().z).normalize();
                level.playSound(null, posVec.x, posVec.y, posVec.z, SoundEvents.FIRE_EXTINGUISH, SoundSource.PLAYERS, 0.5f, 0.5f);
                // Past the client-side check, the level is the server level.
                ServerLevel serverLevel = (ServerLevel) level;
                Location spawnPos = findBackwardLocation(serverLevel, posVec, lookVec, 8d);
                // An origin location means the search found nothing, so a closer spot 3 blocks
                // back is tried.
                if (spawnPos.isOrigin()) {
                    spawnPos = findBackwardLocation(serverLevel, posVec, lookVec, 3d);
                }
                // If both searches fail, the hook gets the player's current location and no
                // teleport happens.
                if (spawnPos.isOrigin()) {
                    spawnPos = new Location(player);
                } else {
                    Helper.teleport(player, spawnPos, serverLevel);
                }
                // Clears fall distance built up before the use so it does not count after the
                // move.
                player.resetFallDistance();
                onTeleportBackward((ServerPlayer) player, posVec, lookVec, spawnPos);
                ModTriggers.use_vanishing.trigger((ServerPlayer) player);
                if (!player.getAbilities().instabuild) {
                    stack.shrink(1);
                }
                // 200 ticks is ten seconds at the normal 20 ticks per second.
                EntityHelper.setGlobalItemCooldown(player, this, 200);
            }
            return InteractionResult.SUCCESS;
        }
        return super.use(level, player, hand);
    }

    /**
     * Runs on the server after the move attempt, with the starting position, the flattened look
     * vector and the final location.
     */
    protected abstract void onTeleportBackward(ServerPlayer player, Vec3 posVec, Vec3 lookVec, Location spawnPos);

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return InteractionResult.FAIL;
    }

    /**
     * Block clicks by a valid player go through use, so they follow the same cooldown and
     * server-only rules.
     */
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        if (EntityHelper.isValidPlayer(context.getPlayer())) {
            return use(context.getLevel(), context.getPlayer(), context.getHand());
        }
        return InteractionResult.FAIL;
    }

    private Location findBackwardLocation(ServerLevel level, Vec3 posVec, Vec3 lookVec, double range) {
        // The target block is posVec minus range times the horizontal look. Callers treat an
        // origin result as no spot found.
        return new SpawnHelper(level, BlockPos.containing(posVec.subtract(lookVec.x * range, 0d, lookVec.z * range))).findSafePlace(2, true);
    }
}
