/*
 * Shows a toast from any thread. On the main thread it is shown at once; from any other thread it
 * is posted to a Handler on the main looper, so the caller never blocks.
 */
package com.yu.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示，可在任意线程调用，在主线程显示。duration 小于 3000 毫秒为短提示，否则为长提示。
 */
public class ToastUtils {

	public static void showToast(final String msg, final int duration) {
		Runnable show = new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MyApplication.getContext(), msg,
						duration >= 3000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			show.run();
		} else {
			new Handler(Looper.getMainLooper()).post(show);
		}
	}
}
