/*
 * Lets a user sign in with a mobile number and password. The click handler checks the input, then
 * login posts the form through HttpConnectUtil. Its callbacks pass each outcome to one main-thread
 * Handler as message code 1 (response body), 2 (error) or 3 (no network). On a response whose flag
 * is "200", the handler stores the session values, opens MainActivity, finishes this screen and
 * registers the user ID as a push alias, retrying through the same Handler while the push call
 * reports code 6002. initView must run before initData and addListener, since both use the view
 * fields it fills.
 */
package com.quadevan.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quadevan.bean.LoginBean;
import com.quadevan.common.MainActivity;
import com.quadevan.logistics.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;
import com.yu.utils.Verify;

import java.util.Set;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private BaseTitleBar title;
	private EditText phone, password;
	private TextView forget, to_regist;
	private Button logining;
	private CheckedTextView display;
	/**
	 * Message code for the alias retry, kept apart from codes 1 to 3 so the shared handler can
	 * tell them apart.
	 */
	private static final int MSG_SET_ALIAS = 100;

	@Override
	public void initView() {
		title = (BaseTitleBar) findViewById(R.id.titlebar);
		phone = (EditText) findViewById(R.id.activity_login_phone);
		password = (EditText) findViewById(R.id.activity_login_password);
		forget = (TextView) findViewById(R.id.activity_login_forget);
		logining = (Button) findViewById(R.id.activity_login_loging);
		to_regist = (TextView) findViewById(R.id.to_regist);
		display = (CheckedTextView) findViewById(R.id.check_is_display_password);
	}

	@Override
	public void initData() {
		title.setTitle("登录");
		setSwipeBackEnable(false);
		setImmerseLayout(title.layout_title);// 透明状态栏
		title.setLeftLayoutVisibility(View.INVISIBLE);
		title.setBackgroundColor(Color.TRANSPARENT);
		// The screen starts masked, so the unchecked mark and the password transformation agree
		// with what the toggle in onClick expects.
		display.setChecked(false);
		password.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
	}

	@Override
	public void addListener() {
		logining.setOnClickListener(this);
		forget.setOnClickListener(this);
		to_regist.setOnClickListener(this);
		display.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 注册
		case R.id.to_regist:
			Intent intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			break;
		// 是否显示密码
		case R.id.check_is_display_password:
			// CheckedTextView does not flip its own state on click, so the mark is set here by
			// hand and the text switches between masked and plain display.
			if (display.isChecked()) {
				display.setChecked(false);
				password.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
			} else {
				display.setChecked(true);
				password.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());

			}
			break;
		// 忘记密码
		case R.id.activity_login_forget:
			Intent intentforget = new Intent(this, ForgetActivity.class);
			startActivity(intentforget);
			break;
		// 执行登录
		case R.id.activity_login_loging:
			String tel = "" + phone.getText();
			String psw = "" + password.getText();
			if (!TextUtils.isEmpty(tel) && !TextUtils.isEmpty(psw)) {
				// A number that fails Verify.isMobileNum is cleared from the field and no request
				// is sent.
				if (!Verify.isMobileNum(tel)) {
					phone.setText("");
					ToastUtils.showToast("请输入合法的账号", 100);
					return;
				}
				// Lengths 6 to 12 inclusive pass: a 5-character password is rejected, a
				// 12-character one is sent.
				if (psw.length() < 6 || psw.length() > 12) {
					ToastUtils.showToast("密码长度为6到12位", 100);
					return;
				}
				System.out.println();
				login(tel, psw);
			} else {
				ToastUtils.showToast("用户名或密码不能为空", 100);

			}
	
			break;

		default:
			break;
		}
	}

	/**
	 * 登录的方法
	 * @param phone
	 * @param psw
	 * void
	 */
	private void login(String phone, String psw) {
		// 封装数据
		startLoading();
		String url1 = "http://203.0.113.10:8080/tywl/a/login";
		// Fields pair by index, so key[i] is sent with value[i] and both arrays must keep the same
		// order and length.
		String[] key = { "username", "password", "mobileLogin" };
		String[] value = { phone, psw, "true"};
		// The callbacks touch no views; each only posts a Message, so the UI work runs in
		// handleMessage on the handler's thread.
		HttpConnectUtil.sendPost(url1, key, value,
				new HttpConnectUtil.HttpCallbackListener() {
					@Override
					public void onSuccess(String result) {
						Message msg = handler.obtainMessage();
						msg.what = 1;
						msg.obj = result;
						handler.sendMessage(msg);
					}

					@Override
					public void onError(Exception e) {
						Message msg = handler.obtainMessage();
						msg.what = 2;
						handler.sendMessage(msg);
					}

					@Override
					public void notNet() {
						Message msg = handler.obtainMessage();
						msg.what = 3;
						handler.sendMessage(msg);
					}
				});
	}
	/**
	 * Created during activity construction, so it is tied to the main looper and every branch
	 * below may update views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Runs for every message, including the alias retries, so the loading dialog opened in
			// login closes whatever the outcome.
			stopLoading();
			// For codes 2, 3 and MSG_SET_ALIAS there is no obj, so result becomes the text "null";
			// only case 1 reads result.
			String result = ""+msg.obj;
			switch (msg.what) {
				case 1:// 登录返回
					System.out.println(result);
					if (!TextUtils.isEmpty(result)) {
						Gson gson = new Gson();
						LoginBean loginBean;
						// A body that is not valid JSON for LoginBean ends here with a
						// server-error toast, and break leaves the switch.
						try {
							loginBean = gson.fromJson(result, LoginBean.class);
						} catch (JsonSyntaxException e) {
							ToastUtils.showToast("服务器异常", 100);
							break;
						}
						// Any flag other than "200" shows the server's msg text and keeps the user
						// on this screen.
						if ("200".equals(loginBean.getFlag())) {
							LoginBean.LoginEntity entity = loginBean.getData();
							//存clientDigest
							SharedPreferencesUtils.setParam("clientDigest", loginBean.getRows().getClientDigest());
							// clientDigest is taken from getRows() while token is taken from
							// getData(); islogin marks the session as active.
							SharedPreferencesUtils.setParam("userId", entity.getId());// 存用户ID
							SharedPreferencesUtils.setParam("userName", entity.getNickName());// 存用户姓名
							SharedPreferencesUtils.setParam("userPhone", entity.getLoginName());// 存用户电话
							SharedPreferencesUtils.setParam("islogin", true);
							SharedPreferencesUtils.setParam("token", entity.getClientDigest());// 存token
							SharedPreferencesUtils.setParam("code", entity.getInviteCode());// 存邀请码
							LogUtil.e("userid", entity.getId()+"id");
							mystartActivity(MainActivity.class);
							finish();
							JPushInterface.setAlias(LoginActivity.this, entity.getId(), new TagAliasCallback() {
									@Override
									public void gotResult(int code, String arg1, Set<String> arg2) {
										// On code 6002 the alias call is retried after 20 * 1000 =
										// 20,000 ms by posting MSG_SET_ALIAS; any other code ends
										// the attempts.
										if(6002 == code){
										handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS), 20 * 1000);
										}
									}
								});
							}else {
								ToastUtils.showToast(loginBean.getMsg(), 100);
							}
					}
					
					break;
				case 2:
					ToastUtils.showToast("服务器异常", 100);
					break;
				case 3:
					ToastUtils.showToast("世界最远的距离就是没有网", 100);
					break;
					case MSG_SET_ALIAS:
						// The retry reads back the user ID that case 1 stored and re-arms itself
						// on 6002 in the same way, so retries repeat every 20 seconds until
						// another code arrives.
						String u_id = (String) SharedPreferencesUtils.getParam("userId", "");
						JPushInterface.setAlias(LoginActivity.this, u_id, new TagAliasCallback() {
							@Override
							public void gotResult(int erroCode, String arg1, Set<String> arg2) {
								if(6002 == erroCode){
									handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS), 20 * 1000);
									}
							
								
							}
						})
						;
						break;
				}
		};
	} ;



	@Override
	public int findViewByLayout() {
		return R.layout.activity_login;
	}
	
}
