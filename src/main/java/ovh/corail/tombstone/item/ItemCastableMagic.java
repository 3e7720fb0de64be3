/*
 * Runs a cast as an item use. Use starts it on the caster, while interactLivingEntity starts it on
 * a chosen entity and records that entity in TARGET under the player's UUID. onUseTick channels on
 * each tick, and finishUsingItem on the server reads the recorded entity, checks it again, calls
 * doEffects and shrinks the stack when that returns true. Subclasses supply doEffects and may
 * widen the casting target.
 */
package ovh.corail.tombstone.item;

import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.ProxyHelper;
import ovh.corail.tombstone.helper.TamableType;

/**
 * Item cast by holding use: the cast resolves in doEffects when the use finishes, on the entity
 * used on or on the caster, and spends the item when it succeeds.
 */
public abstract class ItemCastableMagic extends ItemGeneric implements IChanneling {

    protected ItemCastableMagic(String name, Item.Properties builder, BooleanSupplier supplierEnabled) {
        super(name, builder, supplierEnabled);
    }

    // one castable a stack unless the item says otherwise
    public static Item.Properties getBuilder() {
        return ItemGeneric.getBuilder().stacksTo(1);
    }

    /**
     * Runs on the server when channelling ends; target is null for a cast on the caster, and
     * returning true spends the item.
     */
    protected abstract boolean doEffects(ServerLevel level, ServerPlayer player, ItemStack stack, @Nullable LivingEntity target);

    protected CastingTarget getCastingTarget(ItemStack stack) {
        // With SELF, interactLivingEntity passes and finishUsingItem ignores any recorded target.
        return CastingTarget.SELF;
    }

    protected boolean canAffectTarget(ItemStack stack, LivingEntity target) {
        // Checked when the cast starts and again when it finishes, so a target can stop being
        // valid partway through the cast.
        return true;
    }

    /**
     * Another living player, or an animal or servant of the caster.
     */
    protected boolean isTargetForCasting(Player player, LivingEntity target) {
        // The caster and dead entities are never targets.
        if (target == player || !target.isAlive()) {
            return false;
        }
        final TamableType type = TamableType.getType(target);
        // A tameable counts only when its owner id equals the caster's UUID; any other living
        // player counts, and everything else is refused.
        return target instanceof Player || (type != null && Objects.equals(type.getOwnerId(target), player.getUUID()));
    }

    // one item is spent by a successful cast
    protected ItemStack onConsumeItem(Player player, ItemStack stack) {
        stack.shrink(1);
        return stack;
    }

    protected void produceParticleCasting(ItemStack stack, Player player) {
        // The predicate ends the particles once the player stops using the item.
        ProxyHelper.produceParticleCasting(getCastingType(stack), player, p -> !player.isUsingItem());
    }

    @Override
    public CastingType getCastingType(ItemStack stack) {
        return CastingType.SPELL;
    }

    @Override
    protected void addTooltipInfo(ItemStack stack, List<Component> tooltip) {
        if (getCastingTarget(stack) == CastingTarget.TARGET_OR_SELF) {
            addInfo(tooltip, "tombstone.tooltip.castable_on_target");
        }
        super.addTooltipInfo(stack, tooltip);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        final ItemStack stack = player.getItemInHand(hand);
        // A disabled item, a stack of another item, or a global cooldown on the player refuses the
        // cast.
        if (!isEnabled() || !stack.is(this) || EntityHelper.hasGlobalItemCooldown(player, stack)) {
            return InteractionResult.FAIL;
        }
        // used in the air, the cast goes to the caster
        TARGET.remove(player.getUUID());
        // Starting the use on both sides is what lets onUseTick and finishUsingItem run later.
        player.startUsingItem(hand);
        if (level.isClientSide()) {
            produceParticleCasting(stack, player);
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        if (getCastingTarget(stack) == CastingTarget.SELF) {
            return InteractionResult.PASS;
        }
        if (!isTargetForCasting(player, target) || !canAffectTarget(stack, target)) {
            return InteractionResult.FAIL;
        }
        final InteractionResult result = use(player.level(), player, hand);
        if (player.isUsingItem()) {
            // Recorded after use because use removes the player's entry, and only when the item is
            // actually being used.
            TARGET.put(player.getUUID(), target);
        }
        return result;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // 40 ticks, which is two seconds of channelling at 20 ticks a second.
        return 40;
    }

    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        onChanneling(stack, entity, remainingUseDuration);
    }

    /**
     * A target that died or can't be affected anymore makes the cast fail.
     */
    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (level instanceof ServerLevel serverLevel && EntityHelper.isValidServerPlayer(entity) && stack.is(this)) {
            final ServerPlayer player = (ServerPlayer) entity;
            // Read before resetCasting runs, and ignored for SELF casts.
            @Nullable final LivingEntity target = getCastingTarget(stack) == CastingTarget.SELF ? null : TARGET.get(player.getUUID());
            resetCasting(player);
            // No recorded target means a cast on the caster; when doEffects fails, the stack comes
            // back unchanged.
            if ((target == null || (target.isAlive() && canAffectTarget(stack, target))) && doEffects(serverLevel, player, stack, target)) {
                return onConsumeItem(player, stack);
            }
        }
        return stack;
    }
}
