/*
 * Registers the random pottery sherd loot function type under the id the function class provides;
 * the type is the function's own codec.
 */
package ovh.corail.tombstone.registry;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.Registries;
import net.minecraftforge.registries.RegisterEvent;

import ovh.corail.tombstone.loot.RandomPotterySherdFunction;

/**
 * The loot function types that Registration does not list.
 */
public final class ModLootFunctions {
	public static final MapCodec<RandomPotterySherdFunction> RANDOM_POTTERY_SHERD = RandomPotterySherdFunction.CODEC;

	private ModLootFunctions() {
	}

	public static void onRegister(RegisterEvent event) {
		// The supplier returns the shared codec constant, so the registry holds the same instance
		// as RANDOM_POTTERY_SHERD.
		event.register(Registries.LOOT_FUNCTION_TYPE, RandomPotterySherdFunction.RL, () -> RANDOM_POTTERY_SHERD);
	}
}
