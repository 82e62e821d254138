/*
 * Sends error-level messages to the Android log, but only while the global DEBUG switch is true.
 */
package com.yu.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

	public static boolean DEBUG = true;

	public static void e(String tag, String msg) {
		if (DEBUG) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}
