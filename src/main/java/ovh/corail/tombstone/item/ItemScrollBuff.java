/*
 * One scroll exists per SpellBuff value, named "scroll_of_" plus the buff's lowercase name and
 * enabled by the magic scroll config. When cast, doEffects looks up the mob effect registered
 * under the tombstone namespace with that same name. It gives the effect for the configured scroll
 * duration to the target, or to the caster when there is no target. An ancient scroll also gives
 * it to nearby living entities that the casting check accepts. createRandomScrollBuff builds
 * random scroll stacks for loot.
 */
package ovh.corail.tombstone.item;

import java.util.Locale;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.helper.EffectHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModItems;

/**
 * A scroll of one of the mod's spell buffs ("scroll_of_" and the buff): cast, it gives the
 * effect of the same name for the scroll duration, to the allies around as well when ancient.
 */
public class ItemScrollBuff extends ItemScroll {
    private final SpellBuff spellBuff;

    public ItemScrollBuff(SpellBuff spellBuff) {
        super("scroll_of_" + spellBuff.getName(), getBuilder().stacksTo(16), SharedConfigTombstone.allowed_magic_items.allowMagicScroll::get);
        this.spellBuff = spellBuff;
        withDefaultInfo();
    }

    @Override
    protected boolean doEffects(ServerLevel level, ServerPlayer player, ItemStack stack, @Nullable LivingEntity target) {
        @Nullable final Holder<MobEffect> effect = BuiltInRegistries.MOB_EFFECT.get(Identifier.fromNamespaceAndPath("tombstone", this.spellBuff.getName())).orElse(null);
        // An id with no registered effect makes the cast return false, and no effect is applied.
        if (effect == null) {
            return false;
        }
        final int duration = SharedConfigTombstone.magic_item.scrollDuration.get();
        (target == null ? player : target).addEffect(new MobEffectInstance(effect, duration));
        if (isAncient(stack)) {
            // inflate(3, 0, 3) widens the caster's box by 3 blocks on x and z only, so entities
            // must overlap its height band. The caster is excluded from the search.
            level.getEntities(player, player.getBoundingBox().inflate(3, 0, 3), e -> e instanceof LivingEntity living && isTargetForCasting(player, living))
                    .forEach(e -> EffectHelper.addEffect((LivingEntity) e, new MobEffectInstance(effect, duration)));
        }
        return true;
    }

    public enum SpellBuff {
        PRESERVATION, UNSTABLE_INTANGIBILITY, FEATHER_FALL, PURIFICATION, TRUE_SIGHT, REACH, LIGHTNING_RESISTANCE, FROST_RESISTANCE, AQUATIC_LIFE, MERCY;

        // the id path of the buff's effect
        public String getName() {
            // For example FEATHER_FALL gives "feather_fall", which is both the effect id path and
            // the item name suffix.
            return name().toLowerCase(Locale.ROOT);
        }

        public ItemScrollBuff getItem() {
            return ModItems.scroll_buff.get(this);
        }

        public boolean isEnabled() {
            return getItem().isEnabled();
        }

        public ItemStack getEnchantedStack() {
            final ItemStack stack = new ItemStack(getItem());
            stack.set(ModDataComponents.ENCHANTED, true);
            return stack;
        }

        public ItemStack getAncientStack() {
            // The ancient stack starts from the enchanted one, so it carries both the ENCHANTED
            // and the ANCIENT components.
            final ItemStack stack = getEnchantedStack();
            stack.set(ModDataComponents.ANCIENT, true);
            return stack;
        }
    }

    public static ItemStack createRandomScrollBuff(boolean enchanted, boolean ancient) {
        final SpellBuff spellBuff = SpellBuff.values()[Helper.RANDOM.nextInt(SpellBuff.values().length)];
        // For example, enchanted false with ancient true gives a plain stack that has only ANCIENT
        // set.
        final ItemStack stack = enchanted ? spellBuff.getEnchantedStack() : new ItemStack(spellBuff.getItem());
        if (ancient) {
            stack.set(ModDataComponents.ANCIENT, true);
        }
        return stack;
    }
}
