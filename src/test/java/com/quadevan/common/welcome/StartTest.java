/*
 * Runs the splash screen (LogoActivity) under Robolectric and checks where it leads: the welcome
 * pager on a first run, login when no user is stored, and home once someone is logged in. Both
 * splash helpers build the activity, wait for its server work, then advance the main looper 3.5 s
 * and return the next started intent. runSplash waits until both cached preference values are
 * filled. runSplashOn instead marks the run as not the first, makes every request answer with one
 * body, and waits a fixed 1.5 s, because a bad reply fills no cache to wait on.
 */
package com.quadevan.common.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.quadevan.bean.CarBean;
import com.quadevan.common.MainActivity;
import com.quadevan.login.LoginActivity;
import com.quadevan.logistics.R;
import com.quadevan.testsupport.AppTestSupport;
import com.yu.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;

/** The start: splash, caches from the server, welcome on the first run, then login or home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

	/** Runs the splash to its end and returns the screen it opened. */
	private Intent runSplash() {
		Robolectric.buildActivity(LogoActivity.class).setup();
		waitFor(() -> !TextUtils.isEmpty((String) SharedPreferencesUtils.getParam("kfPhone", ""))
				&& !TextUtils.isEmpty((String) SharedPreferencesUtils.getParam("carData", "")));
		// Moving the looper 3500 ms forward lets the splash start its next screen; without it
		// nextStarted would find nothing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		return nextStarted();
	}

	/** Runs a later run's splash while every request gets {@code body}; returns the screen it opened. */
	private Intent runSplashOn(String body) throws IOException {
		// Clearing the first-run flag keeps the welcome pager out, so the only outcomes left are
		// login or home.
		new SharedConfig(app()).GetConfig().edit().putBoolean("First", false).commit();
		serverAnswers(body);
		Robolectric.buildActivity(LogoActivity.class).setup();
		long end = System.currentTimeMillis() + 1500;
		waitFor(() -> System.currentTimeMillis() > end); // the two replies arrive and are handled
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		return nextStarted();
	}

	@Test
	public void aGatewayErrorPageStillLeadsToLogin() throws IOException {
		assertEquals(LoginActivity.class.getName(), runSplashOn("<html>502 Bad Gateway</html>").getComponent().getClassName());
	}

	@Test
	public void aNullReplyStillLeadsToLogin() throws IOException {
		assertEquals(LoginActivity.class.getName(), runSplashOn("null").getComponent().getClassName());
	}

	@Test
	public void firstRunShowsWelcomeThenLoginAndCachesServerData() {
		Intent next = runSplash();
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(store().codeValue("18"), SharedPreferencesUtils.getParam("kfPhone", ""));
		assertFalse(SharedPreferencesUtils.getObjectList("carData", CarBean.CarObj.class).isEmpty());

		WelcomeActivity welcome = start(WelcomeActivity.class, next);
		View startButton = welcome.findViewById(R.id.start_Button);
		assertEquals(View.GONE, startButton.getVisibility());
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewpage);
		// Jumps to the last page; the start button stays gone until then, as the assertion above
		// shows.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		click(startButton);
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
		// Finishing the welcome clears the First flag, so a later splash skips the pager.
		assertFalse(new SharedConfig(app()).GetConfig().getBoolean("First", true));
	}

	@Test
	public void laterRunOfALoggedInUserGoesHome() {
		new SharedConfig(app()).GetConfig().edit().putBoolean("First", false).commit();
		// The same later-run splash is run twice: without a user it opens login, and after login()
		// it opens home.
		assertEquals(LoginActivity.class.getName(), runSplash().getComponent().getClassName());
		login();
		assertEquals(MainActivity.class.getName(), runSplash().getComponent().getClassName());
	}
}
