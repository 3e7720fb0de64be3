/*
 * Defines a food egg kept out of the creative tab. It gives 5 nutrition and can be eaten even when
 * the player is not hungry. When a server player finishes eating it, the player also gains two mod
 * effects. Its name is shown in the special message style.
 */
package ovh.corail.tombstone.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.component.Consumables;
import net.minecraft.world.level.Level;

import ovh.corail.tombstone.helper.EffectHelper;
import ovh.corail.tombstone.helper.StyleType;
import ovh.corail.tombstone.registry.ModEffects;

public class ItemEasterEggFood extends ItemGeneric {
	public ItemEasterEggFood() {
		super("easter_egg_food", getBuilder().food(new FoodProperties.Builder().nutrition(5).alwaysEdible().build(), Consumables.defaultFood().consumeSeconds(0.8F).build()));
	}

	@Override
	protected void addTooltipInfo(final ItemStack stack, final List<Component> tooltip) {
		tooltip.add(Component.translatable(getDescriptionId() + ".desc").setStyle(StyleType.TOOLTIP_DESC));
		super.addTooltipInfo(stack, tooltip);
	}

	@Override
	public void fillItemCategory(final CreativeModeTab.Output toAdd) {
		// not listed in the creative tab
	}

	@Override
	public Component getName(final ItemStack stack) {
		// plainCopy drops the original style so only MESSAGE_SPECIAL applies.
		return super.getName(stack).plainCopy().setStyle(StyleType.MESSAGE_SPECIAL);
	}

	@Override
	public ItemStack finishUsingItem(final ItemStack stack, final Level world, final LivingEntity entity) {
		// The normal food handling runs first, before the effects are added.
		super.finishUsingItem(stack, world, entity);
		// Only server-side players get the effects, so client calls and non-player eaters get the
		// food alone.
		if (entity instanceof ServerPlayer player) {
			// 6000 ticks is five minutes at 20 ticks per second, and amplifier 0 is the first
			// level.
			EffectHelper.addEffect(player, ModEffects.preservation, 6000, 0);
			EffectHelper.addEffect(player, ModEffects.ghostly_shape, 6000, 0);
		}
		return stack;
	}

	@Override
	public ItemUseAnimation getUseAnimation(final ItemStack stack) {
		return ItemUseAnimation.EAT;
	}
}
