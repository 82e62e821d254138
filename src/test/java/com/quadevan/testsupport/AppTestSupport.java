package com.quadevan.testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.logistics.R;
import com.yu.utils.MyApplication;
import com.yu.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import stubserver.Store;

/**
 * Base of the app's Robolectric tests: one stub server per JVM (on a free port, with the
 * logistics.server setting pointed at it, unless the setting was given from outside), users made
 * in its store, and the looper idling that replies from worker threads and ButterKnife's click
 * debounce need.
 */
public abstract class AppTestSupport {
	private static final String OWN_PORT = "logistics.stub.port";
	private static final AtomicLong PHONES = new AtomicLong(System.nanoTime() % 100000000L);
	private static StubServer server;
	private HttpServer gateway;
	private String serverSetting;

	protected static synchronized StubServer server() {
		if (server == null && (System.getProperty("logistics.server") == null || System.getProperty(OWN_PORT) != null)) {
			server = StubServer.start(0);
			System.setProperty(OWN_PORT, String.valueOf(server.port()));
			System.setProperty("logistics.server", "http://127.0.0.1:" + server.port());
		}
		return server;
	}

	protected static Store store() {
		return server().store;
	}

	protected Application app() {
		return RuntimeEnvironment.getApplication();
	}

	@Before
	public void setUpServerAndPermissions() {
		server();
		MyApplication.time = 0; // no SMS countdown left over from another test

		shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_MEDIA_IMAGES);
	}

	@After
	public void idleAfterTest() {
		if (gateway != null) {
			gateway.stop(0);
			System.setProperty("logistics.server", serverSetting);
		}
		idle();
	}

	/** Until the test ends, every request gets this body with status 200, as from a gateway's error page. */
	protected void serverAnswers(String body) throws IOException {
		gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		gateway.createContext("/", ex -> {
			byte[] b = body.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		gateway.start();
		serverSetting = System.getProperty("logistics.server");
		System.setProperty("logistics.server", "http://127.0.0.1:" + gateway.getAddress().getPort());
	}

	/** A phone number no other test uses. */
	protected static String newPhone() {
		return String.format("13%09d", PHONES.incrementAndGet() % 1000000000L);
	}

	/** Makes a user in the server's store and writes the preferences a login writes. */
	protected Map<String, Object> loginAs(String phone, String password, String name) {
		Map<String, Object> user = store().addUser(phone, password, name);
		SharedPreferencesUtils.setParam("userId", String.valueOf(user.get("id")));
		SharedPreferencesUtils.setParam("userName", name);
		SharedPreferencesUtils.setParam("userPhone", phone);
		SharedPreferencesUtils.setParam("islogin", true);
		return user;
	}

	/** Logs in a new user; returns its id. */
	protected String login() {
		return String.valueOf(loginAs(newPhone(), "123456", "测试货主").get("id"));
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds (server replies arrive on worker threads). */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) fail("condition not reached in 10 s");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Clicks and idles, so that ButterKnife's debounce lets the next click through. */
	protected static void click(View view) {
		view.performClick();
		idle();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	protected <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The screen the last click started, built from the intent the app sent. */
	protected <T extends Activity> T opened(Class<T> type) {
		Intent intent = nextStarted();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	/** Hands a finished sub-screen's result back to the screen that started it, as the system does. */
	protected static void handBack(Activity caller, Activity sub) {
		ShadowActivity s = shadowOf(sub);
		shadowOf(caller).receiveResult(sub.getIntent(), s.getResultCode(), s.getResultIntent());
		idle();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	protected static void type(Activity a, int id, String value) {
		((TextView) a.findViewById(id)).setText(value);
	}

	/** A finger's drag: down (dy > 0) from the list's top, or up (dy < 0) from its bottom, scrolled there first. */
	protected static void pull(PullToRefreshListView list, int dy) {
		for (int i = 0; i < 30; i++) list.getRefreshableView().scrollListBy(dy > 0 ? -300 : 300);
		long t = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f, y = dy > 0 ? 20 : list.getHeight() - 20;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * dy / 10f, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
		idle();
	}

	/** Presses 确定 in the confirm dialog (DialogUtils) just shown. */
	protected static void confirm() {
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
	}

	/** The next activity the app started, or null. */
	protected Intent nextStarted() {
		return shadowOf(app()).getNextStartedActivity();
	}
}
