package com.quadevan.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quadevan.common.welcome.LogoActivity;
import com.quadevan.common.welcome.WelcomeActivity;
import com.quadevan.logistics.R;
import com.yu.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The app's start, not a test: runs the launcher activity (LogoActivity) under Robolectric against the
 * stub server (the one -Dlogistics.server points at, else one of its own), lets the splash run and
 * prints each screen reached: the activity and its visible texts. On the welcome screen it pages to the
 * end and taps the start button, as a first-time user does.
 * Run: mvn -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false [-Dlogistics.server=http://127.0.0.1:8080]
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp extends AppTestSupport {

	@Test
	public void launch() throws InterruptedException {
		System.out.println("server: " + System.getProperty("logistics.server"));
		Activity screen = Robolectric.buildActivity(LogoActivity.class).setup().get();
		print(screen);
		// the splash's two server calls (service phone, vehicles), then its animation and 2500 ms
		for (int i = 0; i < 100 && TextUtils.isEmpty((String) SharedPreferencesUtils.getParam("carData", "")); i++) {
			idle();
			Thread.sleep(50);
		}
		idle();
		System.out.println("cached kfPhone=" + SharedPreferencesUtils.getParam("kfPhone", "")
				+ ", carData " + (TextUtils.isEmpty((String) SharedPreferencesUtils.getParam("carData", "")) ? "missing" : "cached"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		Intent next;
		while ((next = nextStarted()) != null) {
			screen = Robolectric.buildActivity(classOf(next), next).setup().get();
			print(screen);
			if (screen instanceof WelcomeActivity) {
				ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpage);
				pager.setCurrentItem(pager.getAdapter().getCount() - 1);
				System.out.println("(tap 立即体验)");
				click(screen.findViewById(R.id.start_Button));
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void print(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName());
		texts(screen.getWindow().getDecorView());
	}

	private static void texts(View view) {
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			if (tv.getText().length() > 0) {
				System.out.println("   " + tv.getText().toString().replace('\n', ' '));
			} else if (view instanceof EditText && tv.getHint() != null) {
				System.out.println("   [" + tv.getHint() + "]");
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts(group.getChildAt(i));
			}
		}
	}
}
