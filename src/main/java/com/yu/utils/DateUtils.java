/*
 * Compares two date strings after parsing both with the same pattern; equal times count as in
 * order and give true.
 */
package com.yu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 日期工具
 */
public class DateUtils {

	/**
	 * 按 format 解析两个时间，date1 不晚于 date2 时返回 true；无法解析时返回 false。
	 */
	public static boolean compareDate(String date1, String date2, String format) {
		SimpleDateFormat df = new SimpleDateFormat(format);
		try {
			return df.parse(date1).getTime() <= df.parse(date2).getTime();
		} catch (ParseException e) {
			LogUtil.e("DateUtils", e.toString());
			return false;
		}
	}
}
