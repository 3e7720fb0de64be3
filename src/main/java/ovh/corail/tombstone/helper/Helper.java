package ovh.corail.tombstone.helper;

import java.util.Collection;
import java.util.Optional;
import java.util.Random;

import net.minecraft.world.entity.player.Player;

import ovh.corail.tombstone.perk.Perk;

public final class Helper {
	public static final Random RANDOM = new Random();

	private Helper() {
	}

	/**
	 * Placeholder for a field that is assigned later, during registration.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T unsafeNullCast() {
		return (T) null;
	}

	public static <T> Optional<T> getRandomInList(Collection<T> list) {
		return list.stream().skip(list.isEmpty() ? 0 : RANDOM.nextInt(list.size())).findFirst();
	}

	public static boolean isDisabledPerk(Perk perk, Player player) {
		return perk.isDisabled(player);
	}
}
