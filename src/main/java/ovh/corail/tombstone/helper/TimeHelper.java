package ovh.corail.tombstone.helper;

import java.time.Clock;
import java.time.LocalDate;
import java.time.MonthDay;

public final class TimeHelper {
	private static Clock clock = Clock.systemDefaultZone();

	private TimeHelper() {
	}

	/**
	 * The clock the date checks read; the host's system clock unless a test sets another.
	 */
	public static void setClock(Clock newClock) {
		clock = newClock;
	}

	public static boolean isDateAroundHalloween() {
		return isBetween(MonthDay.of(10, 20), MonthDay.of(11, 3));
	}

	public static boolean isDateAroundChristmas() {
		return isBetween(MonthDay.of(12, 20), MonthDay.of(1, 3));
	}

	public static boolean isDateAroundSpringBloom() {
		return isBetween(MonthDay.of(3, 20), MonthDay.of(4, 10));
	}

	/**
	 * Inclusive window, which may go over the end of the year.
	 */
	private static boolean isBetween(MonthDay start, MonthDay end) {
		final MonthDay today = MonthDay.from(LocalDate.now(clock));
		return start.isBefore(end) ? !today.isBefore(start) && !today.isAfter(end) : !today.isBefore(start) || !today.isAfter(end);
	}
}
