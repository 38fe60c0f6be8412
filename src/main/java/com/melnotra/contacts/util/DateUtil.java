/*
 * Formats timestamps and call durations as display strings.
 */
package com.melnotra.contacts.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	public static String format(long time, String pattern) {
		// A new formatter per call, using the default locale and time zone.
		return new SimpleDateFormat(pattern).format(new Date(time));
	}

	/** Today's times take timePattern, other days datePattern. */
	public static String format(long time, String datePattern,
			String timePattern) {
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(time);
		// Only the same year and the same day of year count as today.
		boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
				&& now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
		return format(time, today ? timePattern : datePattern);
	}

	/** Seconds as m:ss, or h:mm:ss from one hour on. */
	public static String formatDuration(int seconds) {
		// E.g. 3725 seconds gives h 1, m 2, s 5, printed 1:02:05; 125 gives 2:05.
		int h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
		return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format(
				"%d:%02d", m, s);
	}
}
