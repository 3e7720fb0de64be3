package ovh.corail.tombstone.helper;

public final class Helper {
	private Helper() {
	}

	/**
	 * Placeholder for a field that is assigned later, during registration.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T unsafeNullCast() {
		return (T) null;
	}
}
