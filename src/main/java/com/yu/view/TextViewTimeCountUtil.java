/*
 * Counts down with CountDownTimer. The remaining time is written into the given TextView at once
 * in the constructor, again on every tick, and replaced by fixed text when the count ends.
 */
package com.yu.view;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 倒计时：每个间隔把剩余时间以 HH:mm:ss 写到 TextView 上，结束时显示“已结束”。
 */
public class TextViewTimeCountUtil extends CountDownTimer {
	private TextView mTextView;

	public TextViewTimeCountUtil(long millisInFuture, long countDownInterval, TextView textView) {
		super(millisInFuture, countDownInterval);
		this.mTextView = textView;
		mTextView.setText(format(millisInFuture));
	}

	@Override
	public void onTick(long millisUntilFinished) {
		mTextView.setText(format(millisUntilFinished));
	}

	@Override
	public void onFinish() {
		mTextView.setText("已结束");
	}

	private static String format(long millis) {
		// Milliseconds are cut down to whole seconds, so 3,725,999 ms is 3725 s and shows as
		// 01:02:05. Hours are not capped at 24.
		long seconds = millis / 1000;
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
	}
}
