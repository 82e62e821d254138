/*
 * Reads the screen size and the status-bar height from the resources of the Context it is given.
 */
package com.yu.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

	/** 屏幕宽、高（像素） */
	public static int[] getScreenDisplay(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/** 状态栏高度 */
	public static int getStatusBarHeight(Context context) {
		// getIdentifier returns 0 when the platform has no such dimension, so the height falls
		// back to 0 instead of throwing on a lookup.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
