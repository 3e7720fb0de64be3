/*
 * A loot condition with no fields, serialized as a unit codec under tombstone:check_player, that
 * passes when getPlayer finds a player. KnowledgeRewardFunction reuses getPlayer to choose whom to
 * reward.
 */
package ovh.corail.tombstone.loot;

import com.mojang.serialization.MapCodec;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.helper.EntityHelper;

/**
 * Holds when the loot goes to a valid server player: the last player who hurt the entity, else the
 * entity the loot is made for.
 */
public class CheckPlayerCondition implements LootItemCondition {
	public static final Identifier RL = Identifier.fromNamespaceAndPath("tombstone", "check_player");
	public static final MapCodec<CheckPlayerCondition> CODEC = MapCodec.unit(new CheckPlayerCondition());

	@Override
	public MapCodec<CheckPlayerCondition> codec() {
		return CODEC;
	}

	@Override
	public boolean test(LootContext context) {
		return getPlayer(context) != null;
	}

	@Nullable
	static ServerPlayer getPlayer(LootContext context) {
		final Entity player = context.getOptionalParameter(LootContextParams.LAST_DAMAGE_PLAYER);
		// The last damaging player takes priority. Only when there is none is THIS_ENTITY tried,
		// for example the player who opens a chest.
		final Entity entity = player != null ? player : context.getOptionalParameter(LootContextParams.THIS_ENTITY);
		// Whichever candidate is chosen must pass isValidServerPlayer before the cast, otherwise
		// the result is null.
		return EntityHelper.isValidServerPlayer(entity) ? (ServerPlayer) entity : null;
	}
}
