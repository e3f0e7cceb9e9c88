package com.telnelor.utils;

/**
 * Clock helpers: seconds for protocol stamps, milliseconds for durations.
 */
public final class TimeUtil {

	private static final long DAY = 24 * 60 * 60 * 1000L;

	/** now, in seconds */
	public static long getNow() {
		return System.currentTimeMillis() / 1000;
	}

	public static long getNow_millisecond() {
		return System.currentTimeMillis();
	}

	/** the stat time (milliseconds) and the record time (seconds) of a traffic-stat gather */
	public static long[] getTsTimes() {
		long now = getNow_millisecond();
		return new long[] { now, now / 1000 };
	}

	/** whether timeMillis lies more than the given days back */
	public static boolean isEarly(int days, long timeMillis) {
		return getNow_millisecond() - timeMillis > days * DAY;
	}
}
