/*
 * A loot function registered as tombstone:check_enable. It returns the empty stack for items that
 * implement IDisableable and report isEnabled as false, and passes every other stack through
 * unchanged.
 */
package ovh.corail.tombstone.loot;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

import ovh.corail.tombstone.api.item.IDisableable;

/**
 * A stack of an item that the configs turn off is dropped from the loot.
 */
public class CheckEnableFunction extends LootItemConditionalFunction {
	public static final Identifier RL = Identifier.fromNamespaceAndPath("tombstone", "check_enable");
	public static final MapCodec<CheckEnableFunction> CODEC = RecordCodecBuilder.mapCodec(instance -> commonFields(instance).apply(instance, CheckEnableFunction::new));

	public CheckEnableFunction(List<LootItemCondition> conditions) {
		super(conditions);
	}

	@Override
	public MapCodec<CheckEnableFunction> codec() {
		return CODEC;
	}

	@Override
	protected ItemStack run(ItemStack stack, LootContext context) {
		// Items that do not implement IDisableable are never removed here. An empty result is how
		// a disabled entry drops out of the generated loot.
		return stack.getItem() instanceof IDisableable item && !item.isEnabled() ? ItemStack.EMPTY : stack;
	}
}
