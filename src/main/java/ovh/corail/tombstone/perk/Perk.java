package ovh.corail.tombstone.perk;

import java.util.function.BooleanSupplier;
import java.util.function.ToIntFunction;

import net.minecraft.world.entity.player.Player;

/**
 * A skill the player levels with perk points; level n costs n points.
 */
public class Perk {
	private final String name;
	private final int levelMax;
	private final BooleanSupplier enabled;
	private final ToIntFunction<Player> levelBonus;

	public Perk(String name, int levelMax, BooleanSupplier enabled, ToIntFunction<Player> levelBonus) {
		this.name = name;
		this.levelMax = levelMax;
		this.enabled = enabled;
		this.levelBonus = levelBonus;
	}

	public String getName() {
		return this.name;
	}

	public int getLevelMax() {
		return this.levelMax;
	}

	/**
	 * Level 3 costs 3 points.
	 */
	public int getCost(int level) {
		return level;
	}

	/**
	 * A perk whose feature is disabled by the config gives no level.
	 */
	public boolean isDisabled(Player player) {
		// The player is not consulted; only the config supplier decides.
		return !this.enabled.getAsBoolean();
	}

	/**
	 * Levels the player gets without spending points, e.g. from worn equipment.
	 */
	public int getLevelBonus(Player player) {
		// The bonus is computed again on every call from the player's current state.
		return this.levelBonus.applyAsInt(player);
	}
}
