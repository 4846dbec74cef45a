/*
 * Formats the current time with default-locale patterns and turns second counts into clock
 * strings.
 */
package com.lorvirel.pot.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

	public static String getCurrTime() {
		return getCurrentTime("yyyy-MM-dd HH:mm:ss");
	}

	/** Today as a date label, "yyyy年MM月dd日". */
	public static String getCurrTime2() {
		return getCurrentTime("yyyy年MM月dd日");
	}

	/** The time a comment is written. */
	public static String getCurrentTime() {
		return getCurrentTime("yyyy-MM-dd HH:mm");
	}

	public static String getCurrentTime(String pattern) {
		// A new formatter each call, since SimpleDateFormat instances are not safe to share
		// between threads.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
	}

	/** "mm:ss" under an hour, "HH:mm:ss" from an hour on. */
	public static String secToTime(int sec) {
		// 3725 gives hour 1, minute 2, second 5, so "01:02:05"; 125 gives "02:05"; hours past 99
		// print all their digits.
		int hour = sec / 3600;
		int minute = sec % 3600 / 60;
		int second = sec % 60;
		if (hour > 0) {
			return unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
		}
		return unitFormat(minute) + ":" + unitFormat(second);
	}

	private static String unitFormat(int i) {
		return i < 10 ? "0" + i : String.valueOf(i);
	}
}
