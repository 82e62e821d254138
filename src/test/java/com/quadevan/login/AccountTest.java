/*
 * Drives login, registration and password reset through their screens against the test store,
 * which records each SMS code it would send. sendCode types a phone, clears earlier toasts,
 * presses the send button and reads the store's last code for that phone; fillRegister builds on
 * it to fill the register form. logIn and awaitStarted wait for replies that arrive later. logIn
 * stops at either a toast or a started activity and returns null when only a toast came. The tests
 * also cover the local field checks, the send-button countdown, and codes used with another phone
 * or purpose.
 */
package com.quadevan.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.quadevan.common.MainActivity;
import com.quadevan.logistics.R;
import com.quadevan.testsupport.AppTestSupport;
import com.yu.utils.SharedPreferencesUtils;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

/** Log in, register with the SMS code the server sent, reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestSupport {

	/** Presses the send-code button and returns the code the server "sent" by SMS. */
	private String sendCode(Activity a, int phoneId, int buttonId, String phone) {
		type(a, phoneId, phone);
		// Clearing old toasts means the wait below sees only the toast from this press, not one
		// left from an earlier step.
		ShadowToast.reset();
		click(a.findViewById(buttonId));
		waitFor(() -> toast() != null);
		assertEquals("验证码已发送", toast());
		// The code is read from the store, since the screen never shows the SMS.
		return store().lastSmsCode(phone);
	}

	private RegisterActivity fillRegister(String phone, String name, String password) {
		RegisterActivity a = start(RegisterActivity.class);
		sendCode(a, R.id.activity_regist_phone, R.id.activity_regist_send_code, phone);
		type(a, R.id.activity_regist_username, name);
		type(a, R.id.activity_set_login_password, password);
		return a;
	}

	private Intent awaitStarted() {
		Intent[] next = new Intent[1];
		// The assignment inside the condition keeps the intent that ended the wait, so it can be
		// returned.
		waitFor(() -> (next[0] = nextStarted()) != null);
		return next[0];
	}

	private Intent logIn(String phone, String password) {
		LoginActivity a = start(LoginActivity.class);
		type(a, R.id.activity_login_phone, phone);
		type(a, R.id.activity_login_password, password);
		ShadowToast.reset();
		click(a.findViewById(R.id.activity_login_loging));
		// Either outcome ends the wait: a toast for a refusal, a started activity for success.
		// Peeking leaves the intent in place for nextStarted below.
		waitFor(() -> toast() != null || shadowOf(app()).peekNextStartedActivity() != null);
		return nextStarted();
	}

	@Test
	public void registerWithTheSmsCodeThenLogIn() {
		String phone = newPhone();
		RegisterActivity a = fillRegister(phone, "新货主", "abc123");
		String code = store().lastSmsCode(phone);
		// A second register screen shows the same button still counting, so the countdown outlives
		// the screen that started it.
		TextView again = start(RegisterActivity.class).findViewById(R.id.activity_regist_send_code);
		idle();
		// Counting means the text ends in 秒 and the button is not clickable.
		assertTrue(again.getText().toString().endsWith("秒") && !again.isClickable()); // the countdown goes on
		type(a, R.id.activity_regist_code, code);
		click(a.findViewById(R.id.activity_regist_regist));
		assertEquals(LoginActivity.class.getName(), awaitStarted().getComponent().getClassName());
		assertEquals("注册成功", toast());

		Intent home = logIn(phone, "abc123");
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		String id = String.valueOf(store().userByPhone(phone).get("id"));
		assertEquals(id, SharedPreferencesUtils.getParam("userId", ""));
		assertEquals(phone, SharedPreferencesUtils.getParam("userPhone", ""));
		// After login, the push alias is set to the user's id.
		assertEquals(id, JPushInterface.alias);
	}

	@Test
	public void loginChecksItsFieldsAndTogglesThePassword() {
		LoginActivity a = start(LoginActivity.class);
		// Each case fails one local check: both fields empty, a phone the app rejects, and a
		// five-character password.
		String[][] cases = {{"", "", "用户名或密码不能为空"}, {"23800001111", "123456", "请输入合法的账号"},
				{"13800001111", "12345", "密码长度为6到12位"}};
		for (String[] c : cases) {
			type(a, R.id.activity_login_phone, c[0]);
			type(a, R.id.activity_login_password, c[1]);
			click(a.findViewById(R.id.activity_login_loging));
			assertEquals(c[2], toast());
		}
		// None of the refused attempts opened another screen.
		assertNull(nextStarted());
		EditText pw = a.findViewById(R.id.activity_login_password);
		// The checkbox switches the password between shown and hidden, and a second click restores
		// hiding.
		click(a.findViewById(R.id.check_is_display_password));
		assertTrue(pw.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		click(a.findViewById(R.id.check_is_display_password));
		assertTrue(pw.getTransformationMethod() instanceof PasswordTransformationMethod);
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws IOException {
		String phone = newPhone();
		store().addUser(phone, "123456", "货主");
		assertNull(logIn(phone, "654321"));
		assertEquals("密码错误", toast());
		assertEquals("", SharedPreferencesUtils.getParam("userId", ""));
		// After the password check, every request gets an HTML error page, and login reports a
		// server error.
		serverAnswers("<html>502 Bad Gateway</html>"); // a gateway's error page
		assertNull(logIn(phone, "123456"));
		assertEquals("服务器异常", toast());
	}

	@Test
	public void resetForgottenPasswordThenLogInWithTheNewOne() {
		String phone = newPhone();
		store().addUser(phone, "123456", "货主");
		// A countdown is started first from another phone's register screen; idling 61 s ends it
		// before the reset screen sends its own code.
		sendCode(start(RegisterActivity.class), R.id.activity_regist_phone, R.id.activity_regist_send_code, newPhone());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61)); // that countdown ends
		ForgetActivity a = start(ForgetActivity.class);
		String code = sendCode(a, R.id.activity_forget_phone, R.id.activity_forgrt_send_code, phone);
		idle();
		TextView send = a.findViewById(R.id.activity_forgrt_send_code);
		// Accepting 60 or 59 allows for one tick passing before the text is read.
		assertTrue(send.getText().toString().matches("(60|59)秒") && !send.isClickable()); // a new countdown
		type(a, R.id.activity_forgrt_code, code);
		type(a, R.id.activity_forgrt_password, "newpw888");
		type(a, R.id.activity_forgrt_password_again, "newpw888");
		click(a.findViewById(R.id.activity_forgrt_tijiao));
		assertEquals(LoginActivity.class.getName(), awaitStarted().getComponent().getClassName());

		// The old password is refused after the reset.
		assertNull(logIn(phone, "123456"));
		assertEquals("密码错误", toast());
		assertEquals(MainActivity.class.getName(), logIn(phone, "newpw888").getComponent().getClassName());
	}

	@Test
	public void codeForAnotherPhoneOrPurposeIsRefused() {
		String phoneA = newPhone(), phoneB = newPhone();
		String codeA = sendCode(start(RegisterActivity.class), R.id.activity_regist_phone, R.id.activity_regist_send_code, phoneA);
		RegisterActivity b = fillRegister(phoneB, "货主B", "abc123");
		// Phone B types the code sent to phone A and is refused, and no user is created for B.
		type(b, R.id.activity_regist_code, codeA);
		click(b.findViewById(R.id.activity_regist_regist));
		waitFor(() -> "验证码错误".equals(toast()));
		assertNull(store().userByPhone(phoneB));

		// phoneA's register code, once phoneA is registered, does not reset its password
		store().addUser(phoneA, "123456", "货主A");
		ForgetActivity f = start(ForgetActivity.class);
		sendCode(f, R.id.activity_forget_phone, R.id.activity_forgrt_send_code, phoneA);
		// A code sent for registration is refused by the reset screen even for the same phone, so
		// the password stays 123456.
		type(f, R.id.activity_forgrt_code, codeA);
		type(f, R.id.activity_forgrt_password, "newpw888");
		type(f, R.id.activity_forgrt_password_again, "newpw888");
		ShadowToast.reset();
		click(f.findViewById(R.id.activity_forgrt_tijiao));
		waitFor(() -> toast() != null);
		assertEquals("验证码错误", toast());
		assertEquals("123456", store().userByPhone(phoneA).get("password"));
		assertNull(nextStarted());
	}
}
