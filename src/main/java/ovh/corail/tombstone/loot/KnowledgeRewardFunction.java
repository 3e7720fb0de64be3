/*
 * A loot function registered as tombstone:knowledge_reward, with an optional "knowledge" amount
 * that defaults to 1. Each time it runs, the player found by CheckPlayerCondition.getPlayer gains
 * that much knowledge through PlayerKnowledgeHandler. The rolled stack itself is left unchanged.
 */
package ovh.corail.tombstone.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

import ovh.corail.tombstone.capability.PlayerKnowledgeHandler;

/**
 * The player who gets the loot gains knowledge; the stack is unchanged.
 */
public class KnowledgeRewardFunction extends LootItemConditionalFunction {
	public static final Identifier RL = Identifier.fromNamespaceAndPath("tombstone", "knowledge_reward");
	public static final MapCodec<KnowledgeRewardFunction> CODEC = RecordCodecBuilder.mapCodec(instance -> commonFields(instance)
			.and(Codec.INT.optionalFieldOf("knowledge", 1).forGetter(f -> f.knowledge)).apply(instance, KnowledgeRewardFunction::new));
	/**
	 * Taken from the loot table as written, since the codec sets no range for it.
	 */
	private final int knowledge;

	public KnowledgeRewardFunction(List<LootItemCondition> conditions, int knowledge) {
		super(conditions);
		this.knowledge = knowledge;
	}

	@Override
	public MapCodec<KnowledgeRewardFunction> codec() {
		return CODEC;
	}

	@Override
	protected ItemStack run(ItemStack stack, LootContext context) {
		final ServerPlayer player = CheckPlayerCondition.getPlayer(context);
		// With no valid player nothing is rewarded, and the stack still passes through. Each stack
		// the function is applied to gives a separate reward.
		if (player != null) {
			PlayerKnowledgeHandler.rewardKnowledge(player, this.knowledge);
		}
		return stack;
	}
}
