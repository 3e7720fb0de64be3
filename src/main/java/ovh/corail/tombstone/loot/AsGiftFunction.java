/*
 * A loot function with only the shared condition fields, registered as tombstone:as_gift. It
 * replaces a rolled stack with a new bundle whose contents hold that stack.
 */
package ovh.corail.tombstone.loot;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/**
 * Gives the stack as a gift: wrapped in a new bundle. An empty stack stays empty.
 */
public class AsGiftFunction extends LootItemConditionalFunction {
	public static final Identifier RL = Identifier.fromNamespaceAndPath("tombstone", "as_gift");
	public static final MapCodec<AsGiftFunction> CODEC = RecordCodecBuilder.mapCodec(instance -> commonFields(instance).apply(instance, AsGiftFunction::new));

	public AsGiftFunction(List<LootItemCondition> conditions) {
		super(conditions);
	}

	@Override
	public MapCodec<AsGiftFunction> codec() {
		return CODEC;
	}

	@Override
	protected ItemStack run(ItemStack stack, LootContext context) {
		// An empty input is returned as it is instead of being wrapped, so no empty bundle is
		// produced.
		if (stack.isEmpty()) {
			return stack;
		}
		final ItemStack bundle = new ItemStack(Items.BUNDLE);
		// The whole stack, count included, becomes the bundle's only entry. The returned bundle
		// itself is a stack of one.
		bundle.set(DataComponents.BUNDLE_CONTENTS, new BundleContents(List.of(stack)));
		return bundle;
	}
}
