/*
 * Covers three settings actions. A wrong old password must toast and keep the screen open; the
 * right one must close it, and a fresh LoginActivity must then take the new password and start
 * MainActivity. About-us must load the store's code "19" text into its WebView, and log-out after
 * the confirm dialog must clear userId and the JPush alias, open LoginActivity and finish the
 * settings screen.
 */
package com.quadevan.logistics.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.quadevan.common.MainActivity;
import com.quadevan.common.TuWenDetailsActivity;
import com.quadevan.login.LoginActivity;
import com.quadevan.logistics.R;
import com.yu.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends MycenterTestBase {

	@Test
	public void changesPasswordThenLogsInWithTheNewOne() {
		String phone = newPhone();
		loginAs(phone, "123456", "张三");
		SheZhiActivity settings = start(SheZhiActivity.class);
		click(settings.findViewById(R.id.tv_xiugaimima));
		XiuGaiMimaActivity screen = opened(XiuGaiMimaActivity.class);

		type(screen, R.id.ed_old, "999999");
		type(screen, R.id.ed_new, "abc12345");
		type(screen, R.id.ed_new_again, "abc12345");
		click(screen.findViewById(R.id.submit));
		waitFor(() -> "原密码错误".equals(toast()));
		assertFalse(screen.isFinishing());

		// Only the old password is typed again; both new fields keep their values from the failed
		// try.
		type(screen, R.id.ed_old, "123456");
		click(screen.findViewById(R.id.submit));
		waitFor(screen::isFinishing);

		// LoginActivity is built directly, and a successful login shows only as MainActivity being
		// started next.
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.activity_login_phone, phone);
		type(login, R.id.activity_login_password, "abc12345");
		click(login.findViewById(R.id.activity_login_loging));
		waitStarted();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void aboutUsShowsItsText() {
		login();
		SheZhiActivity settings = start(SheZhiActivity.class);
		click(settings.findViewById(R.id.tv_about_us));
		waitStarted();
		TuWenDetailsActivity about = opened(TuWenDetailsActivity.class);
		WebView web = (WebView) about.findViewById(R.id.web);
		assertEquals(store().codeValue("19"), shadowOf(web).getLastLoadDataWithBaseURL().data);
		assertEquals("关于我们", text(about, R.id.title_text));
	}

	@Test
	public void logOutClearsTheUserAndShowsLogin() {
		login();
		// An alias is set first, so its later clearing to an empty string can be seen.
		JPushInterface.alias = "someone";
		SheZhiActivity settings = start(SheZhiActivity.class);
		click(settings.findViewById(R.id.ecit_account));
		confirm();
		// The clearing of userId is waited for rather than assumed to happen inside the click.
		waitFor(() -> "".equals(SharedPreferencesUtils.getParam("userId", "")));
		Intent next = nextStarted();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(settings.isFinishing());
		waitFor(() -> "".equals(JPushInterface.alias));
	}
}
