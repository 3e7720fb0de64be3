/*
 * Loot function that ignores the incoming stack and returns a spell buff scroll made by
 * ItemScrollBuff, with an optional "ancient" flag taken from the loot table.
 */
package ovh.corail.tombstone.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

import ovh.corail.tombstone.item.ItemScrollBuff;

/**
 * Replaces the stack with a scroll of a random spell buff, ancient if asked.
 */
public class RandomScrollBuffFunction extends LootItemConditionalFunction {
	public static final Identifier RL = Identifier.fromNamespaceAndPath("tombstone", "random_scroll_buff");
	/**
	 * "ancient" is optional and decodes to false when missing, matching the tablet function's
	 * field of the same name.
	 */
	public static final MapCodec<RandomScrollBuffFunction> CODEC = RecordCodecBuilder.mapCodec(instance -> commonFields(instance)
			.and(Codec.BOOL.optionalFieldOf("ancient", false).forGetter(f -> f.ancient)).apply(instance, RandomScrollBuffFunction::new));
	private final boolean ancient;

	public RandomScrollBuffFunction(List<LootItemCondition> conditions, boolean ancient) {
		super(conditions);
		this.ancient = ancient;
	}

	@Override
	public MapCodec<RandomScrollBuffFunction> codec() {
		return CODEC;
	}

	@Override
	protected ItemStack run(ItemStack stack, LootContext context) {
		// The input item and its count are dropped; the result depends only on ItemScrollBuff, the
		// fixed first argument and the stored flag.
		return ItemScrollBuff.createRandomScrollBuff(true, this.ancient);
	}
}
