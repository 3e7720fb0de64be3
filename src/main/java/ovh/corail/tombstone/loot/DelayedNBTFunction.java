/*
 * A loot function registered as tombstone:delayed_nbt. It hands each rolled stack whose item
 * implements IDelayedNBTLoot to that item's onDelayedLoot and returns whatever comes back; other
 * stacks pass unchanged.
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

/**
 * An item that sets its data on loot (IDelayedNBTLoot) does it here.
 */
public class DelayedNBTFunction extends LootItemConditionalFunction {
	public static final Identifier RL = Identifier.fromNamespaceAndPath("tombstone", "delayed_nbt");
	public static final MapCodec<DelayedNBTFunction> CODEC = RecordCodecBuilder.mapCodec(instance -> commonFields(instance).apply(instance, DelayedNBTFunction::new));

	public DelayedNBTFunction(List<LootItemCondition> conditions) {
		super(conditions);
	}

	@Override
	public MapCodec<DelayedNBTFunction> codec() {
		return CODEC;
	}

	@Override
	protected ItemStack run(ItemStack stack, LootContext context) {
		// The item decides the result, which can be a different stack. For example, a readable
		// scroll entry comes back as a random page of a random writing.
		return stack.getItem() instanceof IDelayedNBTLoot item ? item.onDelayedLoot(stack, context) : stack;
	}
}
