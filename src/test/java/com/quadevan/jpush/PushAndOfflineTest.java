package com.quadevan.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quadevan.common.MainActivity;
import com.quadevan.login.LoginActivity;
import com.quadevan.testsupport.AppTestSupport;
import com.yu.utils.SharedPreferencesUtils;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Forced logout by a push message or the offline broadcast, and an opened notification. */
@RunWith(RobolectricTestRunner.class)
public class PushAndOfflineTest extends AppTestSupport {

	/** Plays the push service: a broadcast to the app's push receiver. */
	private void push(String action, String message) {
		Intent intent = new Intent(action).addCategory(app().getPackageName()).setPackage(app().getPackageName());
		intent.putExtra(JPushInterface.EXTRA_MESSAGE, message);
		app().sendBroadcast(intent);
		idle();
	}

	/** A logged-in user on the home screen; the broadcast sent by {@code send} must log them out. */
	private void assertLogsOut(Runnable send) {
		login();
		MainActivity home = start(MainActivity.class);
		send.run();
		assertEquals("", SharedPreferencesUtils.getParam("userId", ""));
		assertTrue(home.isFinishing());
		Intent next = nextStarted();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void pushMessageMinusOneLogsOut() {
		assertLogsOut(() -> push(JPushInterface.ACTION_MESSAGE_RECEIVED, "-1"));
	}

	@Test
	public void offlineBroadcastLogsOut() {
		assertLogsOut(() -> {
			app().sendBroadcast(new Intent("com.quadevan.logistics.FORCE_OFFLINE").setPackage(app().getPackageName()));
			idle();
		});
	}

	@Test
	public void otherPushMessageKeepsTheUserAndAnOpenedNotificationOpensHome() {
		String user = login();
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, "运单已送达");
		assertEquals(user, SharedPreferencesUtils.getParam("userId", ""));
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, null);
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
