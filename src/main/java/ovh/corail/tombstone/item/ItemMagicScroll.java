/*
 * Scrolls hold one beneficial mob effect, stored as an effect id string and an amplifier in data
 * components, and cast it through doEffects. A normal scroll affects one target, or the caster if
 * there is none. An ancient scroll, marked by the ANCIENT component, affects the caster and every
 * living entity within 3 blocks sideways that passes isTargetForCasting. A scroll with no effect
 * gets a random allowed one in three cases: when generated as loot, when built by
 * createRandomMagicScroll, and on the one-minute interval while held in an inventory on the
 * server. Duration comes from config and rises 10% per glyphographer perk level. The amplifier is
 * capped by a config maximum.
 */
package ovh.corail.tombstone.item;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.StringUtil;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.IModInfo;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.api.item.ISoulConsumer;
import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.helper.EffectHelper;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.ProxyHelper;
import ovh.corail.tombstone.helper.RegistryHelper;
import ovh.corail.tombstone.helper.StyleType;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.loot.IDelayedNBTLoot;
import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModEffects;
import ovh.corail.tombstone.registry.ModPerks;
import ovh.corail.tombstone.registry.ModTriggers;

public class ItemMagicScroll extends ItemScroll implements IDelayedNBTLoot {
    public ItemMagicScroll() {
        super("magic_scroll", getBuilder().stacksTo(64), SharedConfigTombstone.allowed_magic_items.allowMagicScroll::get);
    }

    @Override
    public Component getName(ItemStack stack) {
        // With an effect, the name uses the ancient or enchanted "scroll_of" key around the effect
        // name. Without one, it falls back to the base name.
        return getMagicEffectName(stack).<Component>map(effectName -> Component.translatable("item.tombstone." + (isAncient(stack) ? "ancient_" : "enchanted_") + "scroll_of", effectName).setStyle(StyleType.MESSAGE_SPECIAL)).orElse(super.getName(stack));
    }

    @Override
    protected void addTooltipInfo(ItemStack stack, List<Component> tooltip) {
        // Effect lines appear only when the stored id resolves to an effect.
        getMagicEffect(stack).ifPresent(effect -> {
            addEffectInfo(tooltip, effect);
            tooltip.add((isAncient(stack) ? LangKey.MESSAGE_AREA_BUFF : LangKey.MESSAGE_USEABLE_ON_ALLY).getText().withStyle(StyleType.EFFECT_DESCRIPTION));
            tooltip.add(Component.translatable("item.tombstone.scroll_buff.use2").setStyle(StyleType.TOOLTIP_USE));
            // The id's namespace is matched against loaded mods. The mod's display name is shown
            // only when a match exists, otherwise no line is added.
            Optional.ofNullable(stack.get(ModDataComponents.EFFECT_ID)).map(Identifier::parse).map(Identifier::getNamespace)
                    .flatMap(modid -> ModList.getModContainerById(modid).map(ModContainer::getModInfo).map(IModInfo::getDisplayName))
                    .ifPresent(modName -> tooltip.add(Component.literal("[effect added by %s]".formatted(modName)).withStyle(StyleType.EFFECT_DESCRIPTION)));
            if (!effect.isInstantaneous()) {
                // Uses the same formula as doEffects with the client player's perk. For example, a
                // 1200-tick duration with perk level 2 gives floor(1200 * 1.2) = 1440 ticks, shown
                // as 72 seconds at 20 ticks per second.
                ProxyHelper.getClientPlayer().ifPresent(player -> tooltip.add(Component.literal("(" + StringUtil.formatTickDuration(
                        Mth.floor(SharedConfigTombstone.magic_item.scrollDuration.get() * (1f + EntityHelper.getPerkLevelWithBonus(player, ModPerks.glyphographer) * 0.1f)), 20f) + ")").setStyle(StyleType.MESSAGE_SPELL)));
            }
        });
        super.addTooltipInfo(stack, tooltip);
    }

    /**
     * The empty body adds no scrolls to creative tabs through this method.
     */
    @Override
    public void fillItemCategory(CreativeModeTab.Output toAdd) {
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, @Nullable EquipmentSlot slot, int slotIndex) {
        // Checked only on the server and only on the one-minute interval, so an empty scroll is
        // filled at most once per interval.
        if (!level.isClientSide() && TimeHelper.atInterval(entity, TimeHelper.tickFromMinute(1)) && getMagicEffect(stack).isEmpty()) {
            setRandomMagicEffect(stack);
        }
        super.inventoryTick(stack, level, entity, slot, slotIndex);
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // Together with isEnchanted, the scroll reports itself as enchanted while showing no
        // glint.
        return false;
    }

    @Override
    public boolean isEnchanted(ItemStack stack) {
        return true;
    }

    @Override
    public boolean canEnchant(Level level, BlockPos gravePos, Player player, ItemStack stack) {
        // Scrolls cannot be enchanted at a grave, and setEnchant below always fails.
        return false;
    }

    @Override
    public ISoulConsumer.ConsumeResult setEnchant(Level level, BlockPos gravePos, ServerPlayer player, ItemStack stack, int soulStrength) {
        return ISoulConsumer.ConsumeResult.fail();
    }

    @Override
    protected boolean doEffects(ServerLevel level, ServerPlayer player, ItemStack stack, @Nullable LivingEntity target) {
        // A scroll with no id, or with an id missing from the registry, casts nothing and returns
        // false.
        @Nullable MobEffectInstance effectInstance = this.getMagicEffectInstance(stack).orElse(null);
        if (effectInstance == null) {
            return false;
        }
        final Component effectName = effectInstance.getEffect().value().getDisplayName().plainCopy().setStyle(StyleType.MESSAGE_SPECIAL);
        // The instance is freshly built per call, so scaling it affects only this cast. Instant
        // effects keep a duration of 1 because floor(1 * 1.1) is still 1.
        effectInstance.duration = Mth.floor(effectInstance.duration * (1f + EntityHelper.getPerkLevelWithBonus(player, ModPerks.glyphographer) * 0.1f));
        if (isAncient(stack)) {
            // getEntities leaves out the caster, and inflate(3, 0, 3) widens only sideways, so
            // targets must overlap the caster's height span.
            final List<LivingEntity> allies = level.getEntities(player, player.getBoundingBox().inflate(3, 0, 3), e -> e != null && e.isAlive()).stream().filter(LivingEntity.class::isInstance).map(LivingEntity.class::cast).filter(e -> isTargetForCasting(player, e)).toList();
            allies.forEach(e -> {
                // Each recipient gets its own copy of the instance so that recipients share no
                // state.
                EffectHelper.addEffect(e, new MobEffectInstance(effectInstance));
                if (EntityHelper.isValidServerPlayer(e)) {
                    LangKey.MESSAGE_SPELL_CAST_ON_YOU.sendMessage((ServerPlayer) e, StyleType.MESSAGE_SPELL, effectName);
                }
            });
            // The trigger gets the ally count, which may be zero. The caster is always buffed as
            // well.
            ModTriggers.cast_on_ally.trigger(player, allies.size());
            EffectHelper.addEffect(player, new MobEffectInstance(effectInstance));
            LangKey.MESSAGE_SPELL_CAST_AROUND.sendMessage(player, StyleType.MESSAGE_SPELL, effectName);
        } else {
            // A null target makes a normal scroll cast on its user.
            if (target == null) {
                target = player;
            }
            EffectHelper.addEffect(target, new MobEffectInstance(effectInstance));
            if (EntityHelper.isValidServerPlayer(target)) {
                LangKey.MESSAGE_SPELL_CAST_ON_YOU.sendMessage((ServerPlayer) target, StyleType.MESSAGE_SPELL, effectName);
            }
            // The ally trigger and the caster message fire only when someone other than the caster
            // was affected.
            if (!target.equals(player)) {
                ModTriggers.cast_on_ally.trigger(player);
                LangKey.MESSAGE_SPELL_CAST_ON_TARGET.sendMessage(player, StyleType.MESSAGE_SPELL, effectName, target.getName().plainCopy().setStyle(StyleType.TOOLTIP_ITEM));
            }
        }
        return true;
    }

    public Optional<Component> getMagicEffectName(ItemStack stack) {
        final int amplifier = this.getAmplifier(stack);
        // The amplifier is zero-based, so level 0 shows the plain name and amplifier n shows
        // potency n+1.
        return getMagicEffect(stack).map(effect -> amplifier > 0 ? effect.getDisplayName().copy().append(" " + EffectHelper.getPotency(amplifier + 1)) : effect.getDisplayName());
    }

    public Optional<MobEffectInstance> getMagicEffectInstance(ItemStack stack) {
        // Instant effects get a duration of 1 and others the configured duration. The result is
        // empty when the id is missing or not registered.
        return Optional.ofNullable(stack.get(ModDataComponents.EFFECT_ID)).flatMap(id -> ForgeRegistries.MOB_EFFECTS.getHolder(Identifier.parse(id))).map(effectHolder -> new MobEffectInstance(effectHolder, effectHolder.value().isInstantaneous() ? 1 : SharedConfigTombstone.magic_item.scrollDuration.get(), this.getAmplifier(stack)));
    }

    private Optional<MobEffect> getMagicEffect(ItemStack stack) {
        // If RegistryHelper returns null, Optional.map turns it into an empty result.
        return Optional.ofNullable(stack.get(ModDataComponents.EFFECT_ID)).map(id -> RegistryHelper.getEffect(Identifier.parse(id)));
    }

    private int getAmplifier(ItemStack stack) {
        // The stored short is masked to 0–255 and then capped by the config maximum. For example,
        // a stored value of -1 becomes 255 and then the cap.
        return Math.min(SharedConfigTombstone.magic_item.levelMaxMagicScrolls.get(), stack.getOrDefault(ModDataComponents.EFFECT_AMPLIFIER, (short)0) & 0xff);
    }

    public boolean isAllowedEffect(Map.Entry<ResourceKey<MobEffect>, MobEffect> entry) {
        // The restoration effect is never allowed.
        if (entry.getValue() == ModEffects.restoration.value()) {
            return false;
        }
        final String namespace = entry.getKey().identifier().getNamespace();
        final String path = entry.getKey().identifier().getPath();
        // An effect is allowed only if it is beneficial and not in the unhandled config list.
        // Tombstone effects whose path matches a SpellBuff name are also excluded.
        return EffectHelper.isBeneficial(entry.getValue()) && !Helper.containRL(ConfigTombstone.general.unhandledBeneficialEffects.get(), namespace, path) && (!"tombstone".equals(namespace) || Arrays.stream(ItemScrollBuff.SpellBuff.values()).noneMatch(buff -> buff.getName().equals(path)));
    }

    public ItemStack setRandomMagicEffect(ItemStack stack) {
        // The amplifier is floor((max+1) * r²) with r in [0,1), so low levels are favoured. With
        // max 2, r below about 0.577 gives 0 (about 58%), r up to about 0.816 gives 1 (about 24%),
        // and the rest gives 2. If no effect is allowed, the stack comes back unchanged.
        return Helper.getRandomInList(BuiltInRegistries.MOB_EFFECT.entrySet().stream().filter(this::isAllowedEffect).map(Map.Entry::getValue).toList()).map(effect -> setMagicEffect(stack, effect, Math.min(SharedConfigTombstone.magic_item.levelMaxMagicScrolls.get(), Mth.floor((SharedConfigTombstone.magic_item.levelMaxMagicScrolls.get() + 1) * (float)Math.pow(Helper.RANDOM.nextFloat(), 2d))))).orElse(stack);
    }

    public ItemStack setMagicEffect(ItemStack stack, @Nullable MobEffect effect, int amplifier) {
        // Nothing is written for a different item, a null effect or an effect with no registry
        // name.
        if (stack.is(this) && effect != null) {
            Optional.ofNullable(RegistryHelper.getRegistryName(effect)).ifPresent(rl -> {
                stack.set(ModDataComponents.EFFECT_ID, rl.toString());
                stack.set(ModDataComponents.EFFECT_AMPLIFIER, (short)(amplifier & 0xff));
            });
        }
        return stack;
    }

    public static int getColor(ItemStack stack, int tint) {
        // Only tint layers 1 and 2 take colour from the effect. Other layers, or a stored id that
        // does not resolve, return -1.
        if ((tint == 1 || tint == 2) && stack.has(ModDataComponents.EFFECT_ID)) {
            final @Nullable MobEffect effect = Optional.ofNullable(stack.get(ModDataComponents.EFFECT_ID)).map(id -> RegistryHelper.getEffect(Identifier.parse(id))).orElse(null);
            if (effect != null) {
                if (tint == 2) {
                    return effect.getColor();
                }
                // tint 1 uses the inverted effect color
                float[] colors = Helper.getRGBColor3F(effect.getColor());
                // Each channel is inverted. For example, a pure red effect 0xFF0000 becomes
                // 0x00FFFF.
                return Math.round((1.0f - colors[0]) * 255) << 16 | Math.round((1.0f - colors[1]) * 255) << 8 | Math.round((1.0f - colors[2]) * 255);
            }
        }
        return -1;
    }

    @Override
    protected boolean canAffectTarget(ItemStack stack, LivingEntity target) {
        // Ancient scrolls never pick a single target. Instant health is refused on undead, and any
        // target must accept the effect.
        return !isAncient(stack) && getMagicEffectInstance(stack).map(e -> (!EntityHelper.isUndead(target) || e.getEffect() != MobEffects.INSTANT_HEALTH) && target.canBeAffected(e)).orElse(false);
    }

    @Override
    public ItemStack onDelayedLoot(ItemStack stack, LootContext context) {
        // Loot rolls fill in a random effect when the stack is generated.
        return this.setRandomMagicEffect(stack);
    }

    public ItemStack createAncient() {
        // The ancient scroll starts with no effect and gets one later from inventoryTick.
        ItemStack stack = new ItemStack(this);
        stack.set(ModDataComponents.ANCIENT, true);
        return stack;
    }

    public ItemStack createRandomMagicScroll(boolean ancient) {
        final ItemStack stack = this.setRandomMagicEffect(new ItemStack(this));
        if (ancient) {
            stack.set(ModDataComponents.ANCIENT, true);
        }
        return stack;
    }
}
