/*
 * Captures the application Context once in onCreate so static helpers can reach it without a
 * Context argument, and holds two static countdown values that any screen can read or change.
 */
package com.yu.utils;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口，保存全局 Context 与验证码倒计时的开始时间(time)和剩余毫秒(time2)。
 */
public class MyApplication extends Application {

	private static Context context;

	/** 上次开始验证码倒计时的时间 */
	public static long time;

	/** 倒计时剩余毫秒数 */
	public static long time2;

	@Override
	public void onCreate() {
		super.onCreate();
		// Until this runs, getContext returns null, so helpers that depend on it must not be
		// called before the application is created.
		context = getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
