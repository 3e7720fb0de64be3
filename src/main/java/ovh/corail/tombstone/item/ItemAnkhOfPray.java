/*
 * Lets a player holding the ankh in the main hand start a prayer on a living entity, with the kind
 * of prayer chosen from the player's alignment level and the target's type. A started prayer
 * records the praying player and a numeric pray type in the target's persistent data, and applies
 * the prayer effect for 200 ticks. When casting ends, doEffects removes that effect and tries each
 * prayer outcome in turn, falling back to praying on a grave at the player's position. Tooltips
 * and the item's cooldown display follow the NEXT_PRAY cooldown. As a soul consumer, the ankh
 * resets the player's perks.
 */
package ovh.corail.tombstone.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.ModTombstone;
import ovh.corail.tombstone.api.capability.ISoulConsumer;
import ovh.corail.tombstone.api.capability.ITBCapability;
import ovh.corail.tombstone.api.cooldown.CooldownType;
import ovh.corail.tombstone.capability.ProtectedEntityProvider;
import ovh.corail.tombstone.capability.ServantEntityProvider;
import ovh.corail.tombstone.capability.SoulConsumerProvider;
import ovh.corail.tombstone.capability.TBCapabilityProvider;
import ovh.corail.tombstone.helper.CooldownHandler;
import ovh.corail.tombstone.helper.EffectHelper;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.PrayerHelper;
import ovh.corail.tombstone.helper.StyleType;
import ovh.corail.tombstone.helper.TameableType;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.network.CMessagePrayer;
import ovh.corail.tombstone.network.PacketHandler;
import ovh.corail.tombstone.registry.ModEffects;
import ovh.corail.tombstone.registry.ModItems;
import ovh.corail.tombstone.registry.ModTriggers;

public final class ItemAnkhOfPray extends ItemCastableMagic implements ISoulConsumer {
    /**
     * Main-hand modifiers, built on the first main-hand query in which the Forge entity reach
     * attribute exists and then returned as is.
     */
    private Multimap<Attribute, AttributeModifier> attributes;

    public ItemAnkhOfPray() {
        super("ankh_of_pray", getBuilder().m_41499_(42).m_41486_(), () -> true);
    }

    @Override
    protected void addTooltipInfo(ItemStack stack, Level worldIn, List<Component> tooltip) {
        addItemDesc(tooltip);
        Player player = ModTombstone.PROXY.getClientPlayer();
        if (player != null) {
            // next prayer cooldown
            if (!m_5812_(stack)) {
                // Reached when m_5812_ is false, either from a global item cooldown or a pending
                // prayer; the remaining time is only shown when it is positive.
                int cd = CooldownHandler.INSTANCE.getCooldown(player, CooldownType.NEXT_PRAY);
                if (cd > 0) {
                    addInfo(tooltip, m_5524_() + ".use1", Component.m_237113_("[" + TimeHelper.getTimeString(cd) + "]").m_130948_(StyleType.TOOLTIP_DESC));
                }
            } else {
                addItemUse(tooltip, "2");
            }
            // reset perks cooldown
            //noinspection ConstantConditions
            if (CooldownHandler.INSTANCE.getCooldown(player, CooldownType.RESET_PERKS) <= 0) {
                addItemUse(tooltip, "3");
            }
        }
        super.addTooltipInfo(stack, worldIn, tooltip);
    }

    // right click on an entity
    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // Any failed guard falls back to the plain right-click path; a target already under the
        // prayer effect is refused, so a running prayer can't be restarted.
        if (!EntityHelper.isValidPlayer(player) || hand != InteractionHand.MAIN_HAND || !player.m_21205_().m_150930_(this) || !EntityHelper.noGlobalItemCooldown(player, this)
                || !CooldownHandler.INSTANCE.noCooldown(player, CooldownType.NEXT_PRAY) || EffectHelper.isPotionActive(target, ModEffects.prayer)) {
            return m_7203_(player.m_9236_(), player, hand).m_19089_();
        }
        // Players without the capability count as alignment 0 and so take the good-priest branch.
        int alignment = player.getCapability(TBCapabilityProvider.TB_CAPABILITY).map(ITBCapability::getAlignmentLevel).orElse(0);
        if (alignment < 0) {
            // undead priest followers
            if (target instanceof Villager) {
                Difficulty difficulty = target.m_9236_().m_46791_();
                return handleInteractEntity(player, target, 2, difficulty == Difficulty.PEACEFUL ? LangKey.MESSAGE_DIFFICULTY_PEACEFUL : null);
            }
            if (alignment < -1 && PrayerHelper.isValidUndead(target)) {
                Difficulty difficulty = target.m_9236_().m_46791_();
                // True when the target's servant owner is absent or is another player, false when
                // the player already owns it or it has no servant capability; owned servants fall
                // through to the right-click path.
                if (target.getCapability(ServantEntityProvider.SERVANT_ENTITY_CAPABILITY)
                        .map(h -> h.getOwnerId().map(o -> !player.m_36316_().getId().equals(o)).orElse(true)).orElse(false)) {
                    return handleInteractEntity(player, target, 4, difficulty == Difficulty.PEACEFUL ? LangKey.MESSAGE_DIFFICULTY_PEACEFUL : null);
                }
            }
        } else {
            // good priest
            if (target instanceof ZombieVillager) {
                return handleInteractEntity(player, target, 3, null);
            }
            // Familiars (type 0) need alignment 2 or more; at alignment 1 a tameable target goes
            // on to the protection check instead.
            if (alignment > 1) {
                // familiar
                TameableType type = TameableType.getType(target);
                if (type != null) {
                    return handleInteractEntity(player, target, 0, type.getOwnerId(target) != null ? LangKey.MESSAGE_FAMILIAR_ALREADY_OWNED : null);
                }
            }
            if (alignment > 0) {
                // A target without the protection capability returns SUCCESS without starting a
                // prayer; one whose protection is active fails with a message.
                return target.getCapability(ProtectedEntityProvider.PROTECTED_ENTITY_CAPABILITY)
                        .map(h -> handleInteractEntity(player, target, 1, h.isActive() ? LangKey.MESSAGE_PRAY_OF_PROTECTION_FAILED : null))
                        .orElse(InteractionResult.SUCCESS);
            }
        }
        return m_7203_(player.m_9236_(), player, hand).m_19089_();
    }

    /**
     * Either reports a failure or starts a prayer of prayType on target, and always returns
     * SUCCESS so the click counts as handled.
     */
    private InteractionResult handleInteractEntity(final Player player, final LivingEntity target, final int prayType, @Nullable LangKey failKey) {
        if (failKey != null) {
            if (!player.m_9236_().m_5776_()) {
                failKey.sendSpecialMessage(player);
            }
            // The short global cooldown is set on both sides, so a refused click isn't retried at
            // once.
            EntityHelper.setGlobalItemCooldown(player, this, 10);
        } else {
            // The target is stored per player profile id before item use starts, on both client
            // and server.
            TARGET.put(player.m_36316_().getId(), target);
            player.m_6672_(InteractionHand.MAIN_HAND);
            if (!player.m_9236_().m_5776_()) {
                final int duration = 200;
                // Only the server writes the prayer data and the effect; the packet then tells
                // tracking clients and the player which pray type and duration to show.
                target.getPersistentData().m_128362_("prayer", player.m_36316_().getId());
                target.getPersistentData().m_128376_("pray_type", (short) prayType);
                EffectHelper.addEffect(target, ModEffects.prayer, duration);
                PacketHandler.sendToAllTrackingPlayersAndSelf(new CMessagePrayer(target.m_19879_(), player.m_36316_().getId(), prayType, duration), target);
            }
        }
        return InteractionResult.SUCCESS;
    }

    // right click
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level worldIn, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        // Only the main hand can pray.
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResultHolder.m_19098_(itemstack);
        }
        if (CooldownHandler.INSTANCE.hasCooldown(player, CooldownType.NEXT_PRAY)) {
            return InteractionResultHolder.m_19096_(itemstack);
        }
        // item receptacle recovering
        ItemStack offHandItem = player.m_21206_();
        // A soul-filled familiar receptacle in the off hand whose durability isn't zero blocks
        // praying, with a message and a 10-tick cooldown.
        if (ModItems.familiar_receptacle.containSoul(offHandItem) && ModItems.familiar_receptacle.getDurability(offHandItem) != 0D) {
            EntityHelper.setGlobalItemCooldown(player, this, 10);
            if (!player.m_9236_().m_5776_()) {
                LangKey.MESSAGE_RECOVERING_RECEPTACLE.sendMessage(player, StyleType.COLOR_OFF);
            }
            return InteractionResultHolder.m_19100_(itemstack);
        }
        return super.m_7203_(worldIn, player, hand);
    }

    @Override
    protected boolean doEffects(final ServerLevel worldIn, final ServerPlayer playerIn, final ItemStack stack, final @Nullable LivingEntity target) {
        // Returns false, so nothing is cast, while NEXT_PRAY is still running.
        if (CooldownHandler.INSTANCE.noCooldown(playerIn, CooldownType.NEXT_PRAY)) {
            if (target != null && EffectHelper.isPotionActive(target, ModEffects.prayer)) {
                // active pray
                target.m_21195_(ModEffects.prayer);
                final int alignment = playerIn.getCapability(TBCapabilityProvider.TB_CAPABILITY).map(ITBCapability::getAlignmentLevel).orElse(0);
                // Outcomes are tried in this order, and the first that returns true ends the
                // chain.
                if (PrayerHelper.exorcism(playerIn, target, alignment) || PrayerHelper.zombify(playerIn, target, alignment) || PrayerHelper.undead(playerIn, target, alignment)
                        || PrayerHelper.empathy(playerIn, target, alignment) || PrayerHelper.protection(playerIn, target, alignment)) {
                    return true;
                }
            }
            // no pray or no effect: pray on grave if exists
            PrayerHelper.onGrave(playerIn, playerIn.m_20183_());
            return true;
        }
        return false;
    }

    @Override
    protected CastingTarget getCastingTarget(final ItemStack stack) {
        return CastingTarget.TARGET_OR_SELF;
    }

    @Override
    protected boolean canConsumeOnUse() {
        return false;
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // Uses the client player, so with none it reports false.
        Player player = ModTombstone.PROXY.getClientPlayer();
        if (player == null || EntityHelper.hasGlobalItemCooldown(player, stack)) {
            return false;
        }
        int cooldownToPray = CooldownHandler.INSTANCE.getCooldown(player, CooldownType.NEXT_PRAY);
        if (cooldownToPray > 0) {
            int maxTime = CooldownType.NEXT_PRAY.getMaxCooldown(player);
            int elapsedTime = maxTime - cooldownToPray;
            ItemCooldowns cd = player.m_36335_();
            // shift the tick count so the item cooldown starts as if the pray cooldown had already elapsed
            cd.f_41516_ -= elapsedTime;
            // Example: with a maximum of 1000 ticks and 400 remaining, elapsed is 600; the
            // cooldown is added 600 ticks in the past for 1000 ticks, so it ends 400 ticks from
            // now, and the tick count is then restored.
            cd.m_41524_(this, maxTime);
            cd.f_41516_ += elapsedTime;
            return false;
        }
        return true;
    }

    @Override
    protected void produceParticleCasting(final ItemStack stack, Player playerIn) {
        ModTombstone.PROXY.produceParticleCasting(CastingType.PRAY, playerIn, aVoid -> !playerIn.m_6117_() || playerIn.m_21252_() == 1);
    }

    @Override
    public int m_8105_(final ItemStack stack) {
        return 100;
    }

    @Override
    public boolean onLeftClickEntity(final ItemStack stack, final Player player, final Entity entity) {
        // disable attack
        return stack.m_150930_(this);
    }

    @Override
    public boolean onBlockStartBreak(final ItemStack itemstack, final BlockPos pos, final Player player) {
        // disable breaking
        return itemstack.m_150930_(this);
    }

    // enchantment usage
    public boolean isBookEnchantable(final ItemStack stack, final ItemStack book) {
        // Together with the overrides below, every enchanting route reports false or zero for this
        // item.
        return false;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        return false;
    }

    @Override
    public boolean m_8120_(final ItemStack stack) {
        return false;
    }

    @Override
    public int getEnchantmentValue(final ItemStack stack) {
        return 0;
    }

    @Override
    public int m_6473_() {
        return 0;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(final EquipmentSlot equipmentSlotType, ItemStack stack) {
        if (equipmentSlotType == EquipmentSlot.MAINHAND) {
            if (attributes != null) {
                return attributes;
            }
            // Without the reach attribute, the cache stays null and each call returns the parent's
            // modifiers.
            if (ForgeMod.ENTITY_REACH.isPresent()) {
                // A fixed UUID keeps the +10 reach bonus the same modifier every time it is
                // applied.
                attributes = ImmutableMultimap.<Attribute, AttributeModifier>builder()
                        .put(ForgeMod.ENTITY_REACH.get(), new AttributeModifier(UUID.fromString("a336c4e4-a0c4-4da9-ba45-4b7de7eb449d"), "Ankh range bonus", 10D, AttributeModifier.Operation.ADDITION))
                        .build();
                return attributes;
            }
        }
        return super.getAttributeModifiers(equipmentSlotType, stack);
    }

    @Override
    public boolean isEnchanted(final ItemStack stack) {
        return false;
    }

    // can't knowledge this one
    @Override
    public int getKnowledge() {
        return 0;
    }

    @Override
    public ISoulConsumer.ConsumeResult setEnchant(final Level worldIn, final BlockPos pos, final ServerPlayer playerIn, final ItemStack stack, int soulStrength) {
        return playerIn.getCapability(TBCapabilityProvider.TB_CAPABILITY).map(h -> {
            // On success, the perk-reset trigger fires and one unit is consumed.
            if (h.resetPerks(playerIn)) {
                ModTriggers.RESET_PERKS.trigger(playerIn);
                return ConsumeResult.success(LangKey.MESSAGE_PERK_RESET_SUCCESS.getText(), 1);
            } else {
                // Reset failed; a running cooldown is turned into minutes and seconds for the
                // message.
                int cd = CooldownHandler.INSTANCE.getCooldown(playerIn, CooldownType.RESET_PERKS);
                if (cd > 0) {
                    // 1200 ticks make a minute and 20 a second: a cd of 2500 gives min 2, a
                    // remainder of 100 ticks and 5 seconds.
                    int min = cd / 1200;
                    if (min > 0)
                        cd -= min * 1200;
                    return ConsumeResult.fail(LangKey.MESSAGE_PERK_RESET_IN_COOLDOWN.getText(min, cd / 20));
                }
                // Failure with no cooldown left, or (below) a player without the capability, gets
                // the generic message.
                return ConsumeResult.fail(LangKey.MESSAGE_PERK_RESET_FAILED.getText());
            }
        }).orElse(ConsumeResult.fail(LangKey.MESSAGE_PERK_RESET_FAILED.getText()));
    }

    @Override
    public ICapabilityProvider initCapabilities(final ItemStack stack, @Nullable final CompoundTag nbt) {
        // Exposes this item as its own soul consumer capability.
        return new SoulConsumerProvider(this);
    }
}
