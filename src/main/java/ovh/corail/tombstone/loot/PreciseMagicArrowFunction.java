/*
 * A loot function registered as tombstone:precise_magic_arrow, with a required effect id and an
 * optional amplifier that defaults to 0. It replaces the rolled stack with EffectHelper's magic
 * arrows for that effect, keeping the rolled count.
 */
package ovh.corail.tombstone.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

import ovh.corail.tombstone.helper.EffectHelper;

/**
 * Replaces the stack with as many magic arrows of the given effect; an unknown effect leaves the stack as it is.
 */
public class PreciseMagicArrowFunction extends LootItemConditionalFunction {
	public static final Identifier RL = Identifier.fromNamespaceAndPath("tombstone", "precise_magic_arrow");
	public static final MapCodec<PreciseMagicArrowFunction> CODEC = RecordCodecBuilder.mapCodec(instance -> commonFields(instance)
			.and(Identifier.CODEC.fieldOf("effect").forGetter(f -> f.effect))
			.and(Codec.INT.optionalFieldOf("amplifier", 0).forGetter(f -> f.amplifier)).apply(instance, PreciseMagicArrowFunction::new));
	/**
	 * Looked up in the built-in mob effect registry on each run, not when the loot table is
	 * decoded.
	 */
	private final Identifier effect;
	private final int amplifier;

	public PreciseMagicArrowFunction(List<LootItemCondition> conditions, Identifier effect, int amplifier) {
		super(conditions);
		this.effect = effect;
		this.amplifier = amplifier;
	}

	@Override
	public MapCodec<PreciseMagicArrowFunction> codec() {
		return CODEC;
	}

	@Override
	protected ItemStack run(ItemStack stack, LootContext context) {
		// For example, a rolled stack of 8 becomes createMagicArrows(8, effect, amplifier). An id
		// with no registered effect returns the rolled stack itself, whatever item it is.
		return BuiltInRegistries.MOB_EFFECT.get(this.effect).map(effect -> EffectHelper.createMagicArrows(stack.getCount(), effect, this.amplifier)).orElse(stack);
	}
}
