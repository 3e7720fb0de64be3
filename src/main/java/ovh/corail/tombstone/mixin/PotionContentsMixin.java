/*
 * Takes over potion consumption for server players and the potion tooltip for client players with
 * the alchemist perk. Each alchemist level makes effects that aren't bad last 20% longer. On
 * consume, effects come scaled by the stack's duration scale, and instantaneous effects fire once
 * at potency 1. Earthly garden also rewards alignment points, and the vanilla handling is
 * cancelled. Other entities, client levels and tooltips for players without the perk fall through
 * to vanilla.
 */
package ovh.corail.tombstone.mixin;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ovh.corail.tombstone.capability.TBCapabilityProvider;
import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.helper.EffectHelper;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.ProxyHelper;
import ovh.corail.tombstone.registry.ModEffects;
import ovh.corail.tombstone.registry.ModPerks;

@Mixin(value = PotionContents.class, priority = 1031)
public class PotionContentsMixin {

	@Inject(method = "onConsume", at = @At("HEAD"), cancellable = true)
	private void methodOnConsume(Level level, LivingEntity livingEntity, ItemStack stack, Consumable consumable, CallbackInfo callbackInfo) {
		if (level instanceof ServerLevel serverLevel && EntityHelper.isValidServerPlayer(livingEntity)) {
			final ServerPlayer player = (ServerPlayer) livingEntity;
			// each alchemist level extends the duration by 20%
			final float alchemistBonus = 1F + EntityHelper.getPerkLevelWithBonus(player, ModPerks.alchemist) * 0.2F;
			PotionContents potionContents = (PotionContents) (Object) this;
			potionContents.forEachEffect(effectInstance -> {
				final MobEffect effect = effectInstance.getEffect().value();
				if (effect.isInstantaneous()) {
					// Instantaneous effects are applied directly with no duration to scale, so the
					// alchemist bonus never touches them.
					effect.applyInstantaneousEffect(serverLevel, player, player, livingEntity, effectInstance.getAmplifier(), 1D);
				} else {
					if (effect == ModEffects.earthly_garden.value()) {
						// Alignment is rewarded on the consuming entity's capability, once for
						// each earthly garden effect on the potion.
						livingEntity.getCapability(TBCapabilityProvider.TB_CAPABILITY).ifPresent(cap -> cap.rewardAlignment(player, ConfigTombstone.alignment.pointsEarthlyGarden.get()));
					}
					// bad effects don't get the alchemist bonus
					if (!EffectHelper.isBadEffect(effect)) {
						// The stack scale passed to forEachEffect is already applied here, and
						// flooring drops fractions: 601 ticks at 1.4 gives 841.4, which becomes
						// 841.
						EffectHelper.modifyEffectDuration(effectInstance, e -> Mth.floor(e.getDuration() * alchemistBonus));
					}
					livingEntity.addEffect(effectInstance);
				}
			}, stack.getOrDefault(DataComponents.POTION_DURATION_SCALE, 1F));
			// Cancelling keeps vanilla from applying the same effects a second time.
			callbackInfo.cancel();
		}
	}

	@Inject(method = "addToTooltip", at = @At("HEAD"), cancellable = true)
	private void methodAddToTooltip(Item.TooltipContext context, Consumer<Component> componentConsumer, TooltipFlag tooltipFlag, DataComponentGetter dataComponentGetter, CallbackInfo callbackInfo) {
		// With no client player, or a perk level of 0, the vanilla tooltip is shown.
		ProxyHelper.getClientPlayer().ifPresent(player -> {
			final int alchemistLevel = EntityHelper.getPerkLevelWithBonus(player, ModPerks.alchemist);
			if (alchemistLevel > 0) {
				final float alchemistBonus = 1F + alchemistLevel * 0.2F;
				// The shown durations match the consumed ones: the stack scale, then the alchemist
				// bonus for the effects that aren't bad.
				final List<MobEffectInstance> effects = new ArrayList<>();
				((PotionContents) (Object) this).forEachEffect(effectInstance -> {
					if (!EffectHelper.isBadEffect(effectInstance.getEffect().value())) {
						EffectHelper.modifyEffectDuration(effectInstance, e -> Mth.floor(e.getDuration() * alchemistBonus));
					}
					effects.add(effectInstance);
				}, dataComponentGetter.getOrDefault(DataComponents.POTION_DURATION_SCALE, 1F));
				// A scale of 1 is passed because the durations in the list are already scaled.
				PotionContents.addPotionTooltip(effects, componentConsumer, 1F, context.tickRate());
				callbackInfo.cancel();
			}
		});
	}

}
