/*
 * A loot function registered as tombstone:precise_enchant. It reads a required enchantment id and
 * an optional level that defaults to 1, then adds that enchantment to the stack and keeps the ones
 * it already has. The id is resolved against the level's enchantment registry at run time, so an
 * id missing from it leaves the stack untouched.
 */
package ovh.corail.tombstone.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/**
 * Adds the given enchantment at the given level (a book stores it); an unknown enchantment leaves the stack as it is.
 */
public class PreciseEnchantFunction extends LootItemConditionalFunction {
	public static final Identifier RL = Identifier.fromNamespaceAndPath("tombstone", "precise_enchant");
	public static final MapCodec<PreciseEnchantFunction> CODEC = RecordCodecBuilder.mapCodec(instance -> commonFields(instance)
			.and(Identifier.CODEC.fieldOf("enchantment").forGetter(f -> f.enchantment))
			.and(Codec.INT.optionalFieldOf("level", 1).forGetter(f -> f.level)).apply(instance, PreciseEnchantFunction::new));
	private final Identifier enchantment;
	private final int level;

	public PreciseEnchantFunction(List<LootItemCondition> conditions, Identifier enchantment, int level) {
		super(conditions);
		this.enchantment = enchantment;
		this.level = level;
	}

	@Override
	public MapCodec<PreciseEnchantFunction> codec() {
		return CODEC;
	}

	@Override
	protected ItemStack run(ItemStack stack, LootContext context) {
		context.getLevel().registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(this.enchantment).ifPresent(holder -> {
			// getEnchantmentsForCrafting reads the stored enchantments of a book, or the regular
			// ones of any other item. setEnchantments writes to the matching component, which is
			// how a book ends up with a stored enchantment.
			final ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(EnchantmentHelper.getEnchantmentsForCrafting(stack));
			// An enchantment already on the stack is overwritten with this level, whether the new
			// level is higher or lower.
			enchantments.set(holder, this.level);
			EnchantmentHelper.setEnchantments(stack, enchantments.toImmutable());
		});
		return stack;
	}
}
