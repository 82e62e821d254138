/*
 * Supplies data for the time picker: lists of yyyy-MM-dd dates starting today, either 30 or 90
 * days long, and the 48 half-hour times of a day.
 */
package com.yu.data;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 时间选择器的数据：从今天起的日期（yyyy-MM-dd）和一天里每半小时的时刻（HH:mm）。
 */
public class DatePackerUtil {
	private static final int DAYS = 30;
	private static final int DAYS_MORE = 90;

	/** 从今天起 30 天的日期 */
	public static List<String> getDateList() {
		return getDates(DAYS);
	}

	/** 从今天起 90 天的日期 */
	public static List<String> getDateListMore() {
		return getDates(DAYS_MORE);
	}

	/** 00:00、00:30 … 23:30 */
	public static List<String> getHourHalf() {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < 24; i++) {
			// Locale.US keeps the digits ASCII. For example, i = 9 adds "09:00" and "09:30",
			// giving 48 entries in total.
			list.add(String.format(Locale.US, "%02d:00", i));
			list.add(String.format(Locale.US, "%02d:30", i));
		}
		return list;
	}

	private static List<String> getDates(int days) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		Calendar c = Calendar.getInstance();
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < days; i++) {
			list.add(format.format(c.getTime()));
			// Adding to DAY_OF_MONTH rolls over the month and year, so the last day of a month is
			// followed by the first day of the next.
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		return list;
	}
}
