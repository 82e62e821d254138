package com.quadevan.fahuo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.TextView;

import com.quadevan.logistics.R;
import com.quadevan.testsupport.AppTestSupport;
import com.yu.data.LoopView;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Screen-driving helpers shared by the shipment-inquiry tests. */
abstract class FahuoTestBase extends AppTestSupport {

	/** The screen the last click started, built from the intent the app sent. */
	<T extends Activity> T opened(Class<T> type) {
		Intent intent = nextStarted();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	/** Hands a finished sub-screen's result back to the screen that started it, as the system does. */
	static void handBack(Activity caller, Activity sub) {
		ShadowActivity s = shadowOf(sub);
		shadowOf(caller).receiveResult(sub.getIntent(), s.getResultCode(), s.getResultIntent());
		idle();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String value) {
		((TextView) a.findViewById(id)).setText(value);
	}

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

	/** Presses 确定 in the confirm dialog (DialogUtils) just shown. */
	static void confirm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		click(dialog.findViewById(R.id.btn_ok));
	}
}
