/*
 * Implements a prayer item that a player channels on a living target or on themselves.
 * Right-clicking an entity picks a pray type from the player's alignment and the target's kind,
 * marks the target with the prayer effect, the player's id and that type, and starts using the
 * item. When the cast completes, doEffects removes the effect and tries each PrayerHelper outcome,
 * or falls back to praying on a grave. The NEXT_PRAY cooldown gates both steps, and onConsumeItem
 * spends one of 40 charges kept in USE_COUNT, which also drives the durability bar. On the client,
 * isFoil serves as a readiness check and copies the pray cooldown onto the item cooldown overlay.
 */
package ovh.corail.tombstone.item;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.zombie.ZombieVillager;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.capability.ITBCapability;
import ovh.corail.tombstone.capability.ProtectedEntityProvider;
import ovh.corail.tombstone.capability.TBCapabilityProvider;
import ovh.corail.tombstone.helper.CooldownHandler;
import ovh.corail.tombstone.helper.CooldownHandler.CooldownType;
import ovh.corail.tombstone.helper.EffectHelper;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.NBTHelper;
import ovh.corail.tombstone.helper.PrayerHelper;
import ovh.corail.tombstone.helper.ProxyHelper;
import ovh.corail.tombstone.helper.StyleType;
import ovh.corail.tombstone.helper.TamableType;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.network.CMessagePrayer;
import ovh.corail.tombstone.network.PacketHandler;
import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModEffects;
import ovh.corail.tombstone.registry.ModPerks;

public final class ItemAnkhOfPrayer extends ItemCastableMagic {

    /**
     * Adds 10 to entity interaction range while held in the main hand, so targets farther away can
     * be prayed over.
     */
    private static final ItemAttributeModifiers ATTRIBUTE_MODIFIERS =
        ItemAttributeModifiers.builder().add(Attributes.ENTITY_INTERACTION_RANGE, new AttributeModifier(Identifier.fromNamespaceAndPath("tombstone", "ankh_range_bonus"), 10D, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND).build();
    /**
     * A stack without the USE_COUNT component is read as holding this full count.
     */
    private static final int MAX_USE_COUNT = 40;

    public ItemAnkhOfPrayer() {
        super("ankh_of_prayer", ItemCastableMagic.getBuilder().component(ModDataComponents.USE_COUNT, MAX_USE_COUNT).fireResistant().attributes(ATTRIBUTE_MODIFIERS), () -> true);
    }

    @Override
    protected void addTooltipInfo(ItemStack stack, List<Component> tooltip) {
        addItemDesc(tooltip);
        // Cooldown details need the local player, so without one only the description and the
        // superclass lines are added.
        ProxyHelper.getClientPlayer().ifPresent(player -> {
            // isFoil is false both during a global item cooldown and during the pray cooldown;
            // only a positive pray cooldown adds the remaining time.
            if (!this.isFoil(stack)) {
                int cd = CooldownHandler.INSTANCE.getCooldown(player, CooldownType.NEXT_PRAY);
                if (cd > 0) {
                    addInfo(tooltip, this.getDescriptionId() + ".use1", Component.literal("[" + TimeHelper.getTimeString(cd) + "]").withStyle(StyleType.TOOLTIP_DESC));
                }
            } else {
                addItemUse(tooltip, "2");
            }
        });
        super.addTooltipInfo(stack, tooltip);
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // Every guard must hold for a targeted prayer, including that the target is not already
        // under prayer; any failure falls through to use.
        if (EntityHelper.isValidPlayer(player) && hand == InteractionHand.MAIN_HAND && player.getMainHandItem().is(this) && EntityHelper.noGlobalItemCooldown(player, stack) && !CooldownHandler.INSTANCE.hasCooldown(player, CooldownType.NEXT_PRAY) && target != null && !target.hasEffect(ModEffects.prayer)) {
            // Players without the capability count as alignment 0, which takes the light branch.
            int alignment = player.getCapability(TBCapabilityProvider.TB_CAPABILITY).map(ITBCapability::getAlignmentLevel).orElse(0);
            // Dark branch: villagers get type 2, undead familiars type 6 below -2 or type 4 at -2;
            // at -1 an undead target falls through to use.
            if (alignment < 0) { // dark
                if (target instanceof Villager) {
                    return handleInteractEntity(player, target, 2, target.level().getDifficulty() == Difficulty.PEACEFUL ? LangKey.MESSAGE_DIFFICULTY_PEACEFUL : null);
                }
                @Nullable TamableType tamableType = TamableType.getType(target);
                if (tamableType == TamableType.UNDEAD) {
                    // Checked from strongest to weakest, so alignment -5 gets type 6 rather than
                    // 4.
                    if (alignment < -2) {
                        return handleInteractEntity(player, target, 6, target.level().getDifficulty() == Difficulty.PEACEFUL ? LangKey.MESSAGE_DIFFICULTY_PEACEFUL : tamableType.getOwnerId(target) != null ? LangKey.MESSAGE_FAMILIAR_ALREADY_OWNED : null);
                    }
                    if (alignment < -1) {
                        return handleInteractEntity(player, target, 4, target.level().getDifficulty() == Difficulty.PEACEFUL ? LangKey.MESSAGE_DIFFICULTY_PEACEFUL : tamableType.getOwnerId(target) != null ? LangKey.MESSAGE_FAMILIAR_ALREADY_OWNED : null);
                    }
                }
            } else { //light
                // The light branch includes alignment 0, so a zombie villager gets type 3 at any
                // non-negative alignment, with no failure case.
                if (target instanceof ZombieVillager) {
                    return handleInteractEntity(player, target, 3, null);
                }
                @Nullable TamableType tamableType = TamableType.getType(target);
                // Non-undead tamables get type 5 above 2 and type 0 at exactly 2; an owned one
                // fails with the already-owned message.
                if (tamableType != null && tamableType != TamableType.UNDEAD) {
                    if (alignment > 2) {
                        return handleInteractEntity(player, target, 5, tamableType.getOwnerId(target) != null ? LangKey.MESSAGE_FAMILIAR_ALREADY_OWNED : null);
                    }
                    if (alignment > 1) {
                        return handleInteractEntity(player, target, 0, tamableType.getOwnerId(target) != null ? LangKey.MESSAGE_FAMILIAR_ALREADY_OWNED : null);
                    }
                }
                // Protection needs positive alignment; a target lacking the capability returns
                // SUCCESS without starting a prayer, and an already active one fails.
                if (alignment > 0) {
                    return target.getCapability(ProtectedEntityProvider.PROTECTED_ENTITY_CAPABILITY)
                        .map(capability -> this.handleInteractEntity(player, target, 1, capability.isActive() ? LangKey.MESSAGE_PRAY_OF_PROTECTION_FAILED : null))
                        .orElse(InteractionResult.SUCCESS);
                }
            }
        }
        // Unmatched cases act like a plain right-click.
        return this.use(player.level(), player, hand);
    }

    /**
     * A non-null failKey sends the message on the server and sets a 10-tick global item cooldown;
     * otherwise the target is stored in TARGET under the player's profile id and the item starts
     * being used. SUCCESS is returned either way.
     */
    private InteractionResult handleInteractEntity(Player player, LivingEntity target, int prayType, @Nullable LangKey failKey) {
        if (failKey != null) {
            if (!player.level().isClientSide()) {
                failKey.sendSpecialMessage((ServerPlayer) player);
            }
            EntityHelper.setGlobalItemCooldown(player, this, 10);
        } else {
            TARGET.put(player.getGameProfile().id(), target);
            player.startUsingItem(InteractionHand.MAIN_HAND);
            if (!player.level().isClientSide()) {
                NBTHelper.setUUID(target.getPersistentData(), "prayer", player.getGameProfile().id());
                NBTHelper.setShort(target.getPersistentData(), "pray_type", (short) prayType);
                // The packet carries the same 200-tick duration, so every client tracking the
                // target shows the prayer for the span the server applies.
                int duration = 200;
                EffectHelper.addEffect(target, ModEffects.prayer, duration);
                PacketHandler.sendToAllTrackingPlayersAndSelf(new CMessagePrayer(target.getId(), player.getGameProfile().id(), prayType, duration), target);
            }
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Casting is main-hand only; the off hand passes.
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }
        // CONSUME takes the click during the cooldown without starting a cast.
        if (CooldownHandler.INSTANCE.hasCooldown(player, CooldownType.NEXT_PRAY)) {
            return InteractionResult.CONSUME;
        }
        return super.use(level, player, hand);
    }

    @Override
    protected boolean doEffects(ServerLevel level, ServerPlayer player, ItemStack stack, @Nullable LivingEntity target) {
        // Checked again at completion, so a cast finishing while the cooldown runs has no effect.
        if (CooldownHandler.INSTANCE.hasCooldown(player, CooldownType.NEXT_PRAY)) {
            return false;
        }
        boolean valid = false;
        // The effect is removed before any outcome is tried, so the mark is spent even when no
        // outcome applies.
        if (target != null && target.hasEffect(ModEffects.prayer)) {
            target.removeEffect(ModEffects.prayer);
            int alignment = player.getCapability(TBCapabilityProvider.TB_CAPABILITY).map(ITBCapability::getAlignmentLevel).orElse(0);
            // Evaluation stops at the first helper that returns true, so this order decides which
            // outcome wins.
            if (PrayerHelper.exorcism(player, target, alignment) ||
                PrayerHelper.zombify(player, target, alignment) ||
                PrayerHelper.dissonance(player, target, alignment) ||
                PrayerHelper.undead(player, target, alignment) ||
                PrayerHelper.protection(player, target, alignment) ||
                PrayerHelper.harmonization(player, target, alignment) ||
                PrayerHelper.empathy(player, target, alignment)) {
                valid = true;
            }
        } else if (PrayerHelper.onGrave(player, player.blockPosition())) {
            valid = true;
        }
        // Only a successful prayer starts the cooldown; a failed one leaves the player free to
        // pray again.
        if (valid) {
            int priestLevel = EntityHelper.getPerkLevelWithBonus(player, ModPerks.priest);
            // The cooldown is skipped with a chance of priestLevel * 5 percent; nextInt(100) >=
            // priestLevel * 5 means level 2 skips when the roll is 0..9, 10 of 100 outcomes.
            if (priestLevel == 0 || Helper.RANDOM.nextInt(100) >= priestLevel * 5) {
                CooldownHandler.INSTANCE.setMaxCooldown(player, CooldownType.NEXT_PRAY);
            }
        }
        return valid;
    }

    @Override
    protected CastingTarget getCastingTarget(ItemStack stack) {
        return CastingTarget.TARGET_OR_SELF;
    }

    @Override
    protected ItemStack onConsumeItem(Player player, ItemStack stack) {
        // Each use removes one charge, for example 40 to 39; at 1 the stack becomes EMPTY, so the
        // last use consumes the item.
        int useCount = stack.getOrDefault(ModDataComponents.USE_COUNT, MAX_USE_COUNT);
        if (useCount < 2) {
            return ItemStack.EMPTY;
        }
        stack.set(ModDataComponents.USE_COUNT, useCount - 1);
        return stack;
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // No client player or an active global item cooldown yields false; the glint shows only
        // when neither cooldown runs.
        return ProxyHelper.getClientPlayer()
                .filter(player -> !EntityHelper.hasGlobalItemCooldown(player, stack))
                .map(player -> {
                    int cooldownToPray = CooldownHandler.INSTANCE.getCooldown(player, CooldownType.NEXT_PRAY);
                    if (cooldownToPray > 0) {
                        int maxTime = CooldownType.NEXT_PRAY.getMaxCooldown();
                        int elapsedTime = maxTime - cooldownToPray;
                        // backdate the item cooldown so its overlay shows the remaining pray cooldown
                        ItemCooldowns cd = player.getCooldowns();
                        // Example: with max M and remaining R, tickCount moves back by M - R, so
                        // the cooldown added with length M appears to have started M - R ticks ago
                        // and has R ticks left.
                        cd.tickCount -= elapsedTime;
                        // Each call that finds a pay cooldown re-adds the item cooldown, a side
                        // effect of calling isFoil.
                        cd.addCooldown(stack, maxTime);
                        cd.tickCount += elapsedTime;
                        return false;
                    }
                    return true;
                }).orElse(false);
    }

    @Override
    protected void produceParticleCasting(ItemStack stack, Player player) {
        // Particles are produced when the player is not using an item or on the first tick of use.
        ProxyHelper.produceParticleCasting(CastingType.PRAY, player, p -> !player.isUsingItem() || player.getTicksUsingItem() == 1);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // The use lasts 100 ticks, half the 200-tick prayer effect on the target.
        return 100;
    }

    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        // Returns true for this item, which the Forge hook treats as cancelling the attack.
        return stack.is(this);
    }

    @Override
    public boolean onBlockStartBreak(ItemStack stack, BlockPos pos, Player player) {
        // Likewise, true cancels breaking a block while the ankh is used.
        return stack.is(this);
    }

    @Override
    public boolean isBookEnchantable(ItemStack stack, ItemStack book) {
        // Enchanting is refused both through books and at the table.
        return false;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Holder<Enchantment> enchantmentHolder) {
        return false;
    }

    @Override
    public boolean isBarVisible(ItemStack stack) {
        // A stack at full charges shows no bar.
        return stack.getOrDefault(ModDataComponents.USE_COUNT, MAX_USE_COUNT) < MAX_USE_COUNT;
    }

    @Override
    public int getBarColor(ItemStack stack) {
        // Hue is the remaining fraction divided by 1.5; with 30 charges the remaining fraction is
        // 0.75, giving hue 0.5.
        return Mth.hsvToRgb(Math.max(0f, (float) (1D - this.getDurability(stack))) / 1.5f, 1f, 1f);
    }

    @Override
    public int getBarWidth(ItemStack stack) {
        // With 30 charges the used fraction is 0.25, so the width is round(13 - 3.25) = 10 of 13.
        return Math.round(13f - (float) this.getDurability(stack) * 13f);
    }

    private double getDurability(ItemStack stack) {
        // Returns the used fraction: 30 of 40 charges gives 1 - 0.75 = 0.25.
        return 1D - stack.getOrDefault(ModDataComponents.USE_COUNT, MAX_USE_COUNT) / (double) MAX_USE_COUNT;
    }
}
