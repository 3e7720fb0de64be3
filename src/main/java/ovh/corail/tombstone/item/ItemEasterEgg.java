/*
 * Defines an edible egg whose tint comes from a color ordinal stored in the MODEL_COLOR data
 * component. ModelColor picks a color and builds stacks through setColor. getColor turns the
 * stored ordinal back into an RGB value for tint layer 0. resetColor, getRandomItemStack and the
 * delayed-loot hook all go through setColor with a random color, so each generated egg gets its
 * own color.
 */
package ovh.corail.tombstone.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.component.Consumables;
import net.minecraft.world.level.storage.loot.LootContext;

import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.StyleType;
import ovh.corail.tombstone.loot.IDelayedNBTLoot;
import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModItems;

public class ItemEasterEgg extends ItemGeneric implements IDelayedNBTLoot {
	public ItemEasterEgg() {
		// Two nutrition with saturation modifier 2.0, edible even on a full hunger bar, and eaten
		// in 0.8 seconds.
		super("easter_egg", getBuilder().food(new FoodProperties.Builder().nutrition(2).saturationModifier(2.0F).alwaysEdible().build(), Consumables.defaultFood().consumeSeconds(0.8F).build()));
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
		// plainCopy keeps the name's text but drops its old style, so MESSAGE_SPECIAL replaces the
		// style rather than merging with it.
		return super.getName(stack).plainCopy().setStyle(StyleType.MESSAGE_SPECIAL);
	}

	public enum ModelColor {
		/**
		 * The stored value is the ordinal, so reordering or inserting constants changes the color
		 * of existing stacks.
		 */
		PURPLE(0x5535BC), GREEN(0x89DB89), PINK(0xFF29FF), YELLOW(0xFCFF00), RED(0xFF2929), BLUE(0x2929FF);

		private final int color;

		ModelColor(final int color) {
			this.color = color;
		}

		public static ModelColor getRandom() {
			// Uniform pick among the six constants.
			return values()[Helper.RANDOM.nextInt(ModelColor.values().length)];
		}

		public ItemStack asItemStack() {
			return ModItems.easter_egg.setColor(new ItemStack(ModItems.easter_egg), this);
		}

		public ItemStack asItemStack(final int count) {
			return ModItems.easter_egg.setColor(new ItemStack(ModItems.easter_egg, count), this);
		}

	}

	public static int getColor(final ItemStack stack, final int tintIndex) {
		if (tintIndex == 0) {
			// A stack without the component reads as -1, which the range check below sends to the
			// purple fallback.
			final short ordinal = stack.getOrDefault(ModDataComponents.MODEL_COLOR, (short) -1);
			// For example, ordinal 2 gives PINK (0xFF29FF), while -1 or 6 both give PURPLE
			// (0x5535BC).
			return (ordinal < 0 || ordinal >= ModelColor.values().length ? ModelColor.PURPLE : ModelColor.values()[ordinal]).color;
		}
		// Every layer other than 0 gets -1, which has all bits set, meaning opaque white.
		return -1;
	}

	public ItemStack setColor(final ItemStack stack, final ModelColor modelColor) {
		// Stacks of any other item come back unchanged.
		if (stack.is(this)) {
			stack.set(ModDataComponents.MODEL_COLOR, (short) modelColor.ordinal());
		}
		return stack;
	}

	public ItemStack getRandomItemStack() {
		return getRandomItemStack(1);
	}

	public ItemStack getRandomItemStack(final int count) {
		return resetColor(new ItemStack(this, count));
	}

	public ItemStack resetColor(final ItemStack stack) {
		return setColor(stack, ModelColor.getRandom());
	}

	@Override
	public ItemUseAnimation getUseAnimation(final ItemStack stack) {
		return ItemUseAnimation.EAT;
	}

	@Override
	public ItemStack onDelayedLoot(final ItemStack stack, final LootContext context) {
		// Loot stacks get a fresh random color each time they are generated.
		return resetColor(stack);
	}
}
