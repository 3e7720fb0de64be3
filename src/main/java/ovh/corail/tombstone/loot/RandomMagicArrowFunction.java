/*
 * Loot function that throws away the incoming item and returns magic arrows built by EffectHelper,
 * keeping only the incoming count; apart from the shared conditions it reads no settings.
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

import ovh.corail.tombstone.helper.EffectHelper;

/**
 * Replaces the stack with as many magic arrows of a random beneficial effect.
 */
public class RandomMagicArrowFunction extends LootItemConditionalFunction {
	public static final Identifier RL = Identifier.fromNamespaceAndPath("tombstone", "random_magic_arrow");
	/**
	 * Only the common conditions field is decoded, so the loot table entry needs no extra keys.
	 */
	public static final MapCodec<RandomMagicArrowFunction> CODEC = RecordCodecBuilder.mapCodec(instance -> commonFields(instance).apply(instance, RandomMagicArrowFunction::new));

	public RandomMagicArrowFunction(List<LootItemCondition> conditions) {
		super(conditions);
	}

	@Override
	public MapCodec<RandomMagicArrowFunction> codec() {
		return CODEC;
	}

	@Override
	protected ItemStack run(ItemStack stack, LootContext context) {
		// The input item is ignored: a drop of 4 of anything yields 4 arrows from EffectHelper.
		return EffectHelper.createRandomArrows(stack.getCount());
	}
}
