/*
 * Converts between game ticks, seconds and minutes, formats tick counts as text, and tells which
 * seasonal event today's date falls in, reading the date from a clock that can be replaced.
 */
package ovh.corail.tombstone.helper;

import java.time.Clock;
import java.time.LocalDate;
import java.time.MonthDay;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public final class TimeHelper {
	private static Clock clock = Clock.systemDefaultZone();

	public enum SpecialEvent {
		NONE, HALLOWEEN, CHRISTMAS, SPRING_BLOOM
	}

	private TimeHelper() {
	}

	/**
	 * The clock the date checks read; the host's system clock unless a test sets another.
	 */
	public static void setClock(Clock newClock) {
		clock = newClock;
	}

	public static long systemTime() {
		return clock.millis();
	}

	public static int tickFromSecond(int seconds) {
		// At 20 ticks a second; this is int arithmetic, so very large inputs overflow.
		return seconds * 20;
	}

	public static int tickFromMinute(int minutes) {
		return minutes * 1200;
	}

	public static long worldTicks(Level level) {
		return level.getGameTime();
	}

	/**
	 * True once every interval ticks of the entity's life.
	 */
	public static boolean atInterval(Entity entity, int interval) {
		// A non-positive interval gives false instead of a modulo by zero; tick 0 counts as a hit.
		return interval > 0 && entity.tickCount % interval == 0;
	}

	/**
	 * h:mm:ss, or m:ss under an hour.
	 */
	public static String getTimeString(int ticks) {
		final int seconds = ticks / 20;
		// Example: 75000 ticks is 3750 seconds, shown as 1:02:30; 2500 ticks is 125 seconds, shown
		// as 2:05.
		return seconds >= 3600 ? String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60) : String.format("%d:%02d", seconds / 60, seconds % 60);
	}

	public static String getTimeStringWithUnit(int ticks) {
		final int seconds = ticks / 20;
		// Same split with units: 3750 seconds gives "1h 2min" with the seconds dropped, 125 gives
		// "2min 5s", and 45 gives "45s".
		return seconds >= 3600 ? (seconds / 3600) + "h " + (seconds / 60 % 60) + "min" : seconds >= 60 ? (seconds / 60) + "min " + (seconds % 60) + "s" : seconds + "s";
	}

	public static SpecialEvent getSpecialEvent() {
		// The three windows don't overlap, so at most one of them matches.
		return isDateAroundHalloween() ? SpecialEvent.HALLOWEEN : isDateAroundChristmas() ? SpecialEvent.CHRISTMAS : isDateAroundSpringBloom() ? SpecialEvent.SPRING_BLOOM : SpecialEvent.NONE;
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
		// When start comes after end, the window wraps the new year: for Christmas, 2 January is
		// not after 3 January, so it is inside.
		return start.isBefore(end) ? !today.isBefore(start) && !today.isAfter(end) : !today.isBefore(start) || !today.isAfter(end);
	}

	/**
	 * True once every interval ticks of the level's time.
	 */
	public static boolean atInterval(Level level, int interval) {
		return interval > 0 && level.getGameTime() % interval == 0;
	}


	public static long minuteElapsed(long now, long then) {
		// Counts whole minutes, truncated by integer division toward zero: 2500 ticks gives 2.
		return (now - then) / 1200L;
	}
}
