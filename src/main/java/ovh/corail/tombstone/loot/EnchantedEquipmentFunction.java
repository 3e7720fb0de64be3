/*
 * A loot function registered as tombstone:enchanted_equipment. It replaces the enchantments of an
 * enchantable stack with a random set from Helper.getRandomEnchantments and returns any other
 * stack unchanged.
 */
package ovh.corail.tombstone.loot;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

import ovh.corail.tombstone.helper.Helper;

/**
 * Enchants an enchantable stack as the grave guardian does: 1 to 4 enchantments, for its enchantment value plus 0 to 59.
 */
public class EnchantedEquipmentFunction extends LootItemConditionalFunction {
	public static final Identifier RL = Identifier.fromNamespaceAndPath("tombstone", "enchanted_equipment");
	public static final MapCodec<EnchantedEquipmentFunction> CODEC = RecordCodecBuilder.mapCodec(instance -> commonFields(instance).apply(instance, EnchantedEquipmentFunction::new));

	public EnchantedEquipmentFunction(List<LootItemCondition> conditions) {
		super(conditions);
	}

	@Override
	public MapCodec<EnchantedEquipmentFunction> codec() {
		return CODEC;
	}

	@Override
	protected ItemStack run(ItemStack stack, LootContext context) {
		if (stack.isEnchantable()) {
			// The level asked for is the item's enchantment value plus 0 to 59, and the count is 1
			// to 4. For example, a value of 10 with rolls of 25 and 2 asks for 3 enchantments at
			// level 35. Helper.RANDOM is used instead of the loot context's random, so a loot seed
			// does not fix the outcome.
			EnchantmentHelper.setEnchantments(stack, Helper.getRandomEnchantments(stack.getEnchantmentValue() + Helper.RANDOM.nextInt(60), stack, Helper.RANDOM.nextInt(4) + 1, context.getLevel().registryAccess()));
		}
		return stack;
	}
}
