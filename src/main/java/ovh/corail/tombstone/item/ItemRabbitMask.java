/*
 * Defines a head-slot mask kept out of the creative tab. It is soulbound, stacks to one, resists
 * fire, has enchantability 20 and equips to the head. Its attribute modifiers apply only while it
 * is worn there. The tooltip adds the item description and info on a perk before the inherited
 * lines, and the name is shown in the special style.
 */
package ovh.corail.tombstone.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;

import ovh.corail.tombstone.helper.StyleType;
import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModPerks;

public class ItemRabbitMask extends ItemGeneric {
	/**
	 * Each modifier has its own identifier and applies only in the HEAD slot group.
	 * ADD_MULTIPLIED_BASE 1.0 adds 100% of base speed, so a player base of 0.1 becomes 0.2.
	 * Efficiency and armor are flat additions of 0.5 and 1.
	 */
	private static final ItemAttributeModifiers ATTRIBUTE_MODIFIERS = ItemAttributeModifiers.builder()
			.add(Attributes.MOVEMENT_SPEED, new AttributeModifier(Identifier.fromNamespaceAndPath("tombstone", "rabbit_mask_movement_speed"), 1.0D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE), EquipmentSlotGroup.HEAD)
			.add(Attributes.MOVEMENT_EFFICIENCY, new AttributeModifier(Identifier.fromNamespaceAndPath("tombstone", "rabbit_mask_movement_efficiency"), 0.5D, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.HEAD)
			.add(Attributes.ARMOR, new AttributeModifier(Identifier.fromNamespaceAndPath("tombstone", "rabbit_mask_armor"), 1D, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.HEAD)
			.build();

	public ItemRabbitMask() {
		super("rabbit_mask", getBuilder()
				.component(ModDataComponents.SOULBOUND, true)
				.stacksTo(1)
				.fireResistant()
				.enchantable(20)
				.equippable(EquipmentSlot.HEAD)
				.attributes(ATTRIBUTE_MODIFIERS));
	}

	@Override
	protected void addTooltipInfo(final ItemStack stack, final List<Component> tooltip) {
		addItemDesc(tooltip);
		// Passes the shadow_walker perk with the value 2.
		addPerkInfo(tooltip, ModPerks.shadow_walker, 2);
		super.addTooltipInfo(stack, tooltip);
	}

	@Override
	public void fillItemCategory(final CreativeModeTab.Output toAdd) {
		// not listed in the creative tab
	}

	@Override
	public Component getName(ItemStack stack) {
		// plainCopy removes the inherited style so MESSAGE_SPECIAL fully replaces it.
		return super.getName(stack).plainCopy().setStyle(StyleType.MESSAGE_SPECIAL);
	}
}
