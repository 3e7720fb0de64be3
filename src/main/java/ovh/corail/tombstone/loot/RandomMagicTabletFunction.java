/*
 * Loot function that ignores the incoming stack and returns a freshly made magic tablet from
 * ItemTablet, with an optional "ancient" flag taken from the loot table.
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

import ovh.corail.tombstone.item.ItemTablet;

/**
 * Replaces the stack with a random magic tablet, ancient if asked.
 */
public class RandomMagicTabletFunction extends LootItemConditionalFunction {
	public static final Identifier RL = Identifier.fromNamespaceAndPath("tombstone", "random_magic_tablet");
	/**
	 * "ancient" is optional and decodes to false when the key is absent, so a plain entry gives
	 * the non-ancient kind.
	 */
	public static final MapCodec<RandomMagicTabletFunction> CODEC = RecordCodecBuilder.mapCodec(instance -> commonFields(instance)
			.and(Codec.BOOL.optionalFieldOf("ancient", false).forGetter(f -> f.ancient)).apply(instance, RandomMagicTabletFunction::new));
	private final boolean ancient;

	public RandomMagicTabletFunction(List<LootItemCondition> conditions, boolean ancient) {
		super(conditions);
		this.ancient = ancient;
	}

	@Override
	public MapCodec<RandomMagicTabletFunction> codec() {
		return CODEC;
	}

	@Override
	protected ItemStack run(ItemStack stack, LootContext context) {
		// Neither the item nor the count of the input survives; the result depends only on
		// ItemTablet, the fixed first argument and the stored flag.
		return ItemTablet.createRandomMagicTablet(true, this.ancient);
	}
}
