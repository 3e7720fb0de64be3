/*
 * Loot function that leaves the drop as it is and, as a side effect, fires the cat morning
 * advancement trigger for the owner of the entity the loot is generated for.
 */
package ovh.corail.tombstone.loot;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

import ovh.corail.tombstone.registry.ModTriggers;

/**
 * The cat's morning gift counts for the cat's owner (grave dust from cat morning).
 */
public class TriggerCatMorningFunction extends LootItemConditionalFunction {
	public static final Identifier RL = Identifier.fromNamespaceAndPath("tombstone", "trigger_cat_morning");
	public static final MapCodec<TriggerCatMorningFunction> CODEC = RecordCodecBuilder.mapCodec(instance -> commonFields(instance).apply(instance, TriggerCatMorningFunction::new));

	public TriggerCatMorningFunction(List<LootItemCondition> conditions) {
		super(conditions);
	}

	@Override
	public MapCodec<TriggerCatMorningFunction> codec() {
		return CODEC;
	}

	@Override
	protected ItemStack run(ItemStack stack, LootContext context) {
		// Every link must hold or nothing fires: the loot's own entity must be a tamable animal,
		// it must have an owner reference, and that owner must be found as a server player in the
		// loot's level; an owner who is offline or in another level gets nothing.
		if (context.getOptionalParameter(LootContextParams.THIS_ENTITY) instanceof TamableAnimal cat && cat.getOwnerReference() != null
				&& context.getLevel().getPlayerByUUID(cat.getOwnerReference().getUUID()) instanceof ServerPlayer owner) {
			ModTriggers.grave_dust_from_cat_morning.trigger(owner);
		}
		// The stack goes back unchanged, so this function can sit on any entry without altering
		// what drops.
		return stack;
	}
}
