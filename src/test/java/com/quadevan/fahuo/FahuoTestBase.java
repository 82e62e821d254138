package com.quadevan.fahuo;

import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.quadevan.testsupport.AppTestSupport;
import com.yu.data.LoopView;

/** Screen-driving helpers shared by the shipment-inquiry tests. */
abstract class FahuoTestBase extends AppTestSupport {

	/** Taps the wheel (at most two rows from the middle per tap) until item is selected; taps at least once. */
	static void pick(LoopView wheel, int item) {
		float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, wheel.getResources().getDisplayMetrics()) * 2.2f;
		for (int i = 0; i < 50; i++) {
			int step = Math.max(-2, Math.min(2, item - wheel.getCurrentItem()));
			float y = wheel.getHeight() / 2f + step * row;
			long t = SystemClock.uptimeMillis();
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 10, y, 0));
			if (wheel.getCurrentItem() == item) return;
		}
		throw new AssertionError("wheel did not reach " + item);
	}

}
