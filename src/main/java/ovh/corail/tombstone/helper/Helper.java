package ovh.corail.tombstone.helper;

import java.util.Random;
import java.util.List;
import java.util.Optional;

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

	public static <T> Optional<T> getRandomInList(List<T> list) {
		return list.isEmpty() ? Optional.empty() : Optional.of(list.get(RANDOM.nextInt(list.size())));
	}
}
