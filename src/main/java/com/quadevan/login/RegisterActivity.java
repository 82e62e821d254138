/*
 * Registers a new account in three server steps that share one main-thread Handler. Asking for a
 * code first fetches a timestamp, which is sent back as the secret in the code request. A
 * successful code request starts a 60-second countdown on the send button. The register button
 * then posts name, phone, code, password and invite code. Callbacks post code 1 for the timestamp,
 * CODE_GET_CODE or TO_REGIST for the other replies, and the shared codes 2 (error) and 3 (no
 * network). The countdown records its last tick in static fields of MyApplication, so a recreated
 * screen resumes it instead of unlocking the button.
 */
package com.quadevan.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quadevan.logistics.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.MyApplication;
import com.yu.utils.ToastUtils;
import com.yu.utils.Verify;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
	// 注册标题
	@Bind(R.id.activity_regist_titlebar)
	BaseTitleBar titleBar;
	// 验证码
	@Bind(R.id.activity_regist_code)
	EditText phoneCode;
	// 注册登录密码
	@Bind(R.id.activity_set_login_password)
	EditText setPassword;
	// 注册按钮
	@Bind(R.id.activity_regist_regist)
	Button regist;
	// 设置用户名
	@Bind(R.id.activity_regist_username)
	EditText userName;
	// 获取验证码
	@Bind(R.id.activity_regist_send_code)
	Button sendCodej;
	// 输入手机号码
	@Bind(R.id.activity_regist_phone)
	EditText userPhone;
	// 邀请码
	@Bind(R.id.et_input_invitecode)
	EditText et_input_invitecode;
	
	/**
	 * Assigned by the generated binder like the other bound fields, so it must not be private.
	 */
	@Bind(R.id.to_login)
	TextView toLogin;

	/** 验证码倒计时定时器 */
	private TimeCount time;
	/**
	 * Number for the current request, set from the input on each send-code or register click;
	 * getDataFromSer and RegisterServer read this field instead of taking a parameter.
	 */
	private String phone = "";
	/**
	 * Message codes for the code and register replies, chosen so they do not clash with 1, 2 and 3
	 * on the same handler.
	 */
	private static final int CODE_GET_CODE = 10;

	private static final int TO_REGIST = 12;

	/** 倒计时剩余毫秒数 */
	public long count;

	@Override
	public int findViewByLayout() {
		return R.layout.activity_regist;
	}

	@Override
	public void initData() {
		titleBar.setTitle("注册");
		setImmerseLayout(titleBar.layout_title);
		//只是界面切换时候
		if (System.currentTimeMillis() - MyApplication.time < 60 * 1000) {
			// Reached when the last tick was under 60 s ago. Elapsed is floored to whole seconds:
			// if time2 = 42,000 ms and 3,700 ms have passed, elapsed becomes 3,000 and the new
			// timer runs 39,000 ms, started at once.
			long elapsed = System.currentTimeMillis() - MyApplication.time;
			// 为了防止闪退掉
			elapsed = elapsed / 1000 * 1000;
			time = new TimeCount(MyApplication.time2 - elapsed, 1000);
			time.start();
		} else {
			// Here the timer is only built and starts when a code request succeeds. After onFinish
			// sets MyApplication.time to 0, the difference above equals the whole clock value, so
			// this branch is taken.
			time = new TimeCount(60 * 1000, 1 * 1000);
		}
	}

	/**
	 * 倒计时计数器，毫秒
	 */
	class TimeCount extends CountDownTimer {
		/**
		 * Both callers pass a 1000 ms interval, so onTick shows whole seconds by integer division:
		 * 39,400 ms displays as 39.
		 */
		public TimeCount(long millisInFuture, long countDown) {
			// 不能整除有余数怎么办？？？
			super(millisInFuture, countDown);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			MyApplication.time = 0;// 计时已结束，再进入时不再接着倒计时
			// Restores the button so the user can ask for another code.
			sendCodej.setText("重新获取验证码");
			sendCodej.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// CountDownTimer calls onTick right after start, so the button is locked from the
			// moment counting begins.
			sendCodej.setClickable(false);
			count = millisUntilFinished;
			MyApplication.time = System.currentTimeMillis();// 离开界面后再进入时接着倒计时
			// Paired with MyApplication.time, which lets initData compute the remaining time as
			// time2 minus the seconds since this tick.
			MyApplication.time2 = millisUntilFinished;
			sendCodej.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	@Override
	protected void onDestroy() {
		time.cancel();// 离开页面时停止倒计时，再进入时按 MyApplication.time 接着倒计时
		super.onDestroy();
	}

	@Override
	public void addListener() {

		titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		super.addListener();
	}
@OnClick({R.id.activity_regist_send_code,R.id.activity_regist_regist,R.id.to_login})
	public void myClick(View v){
	// Reached through the binder's listeners for the three IDs named in @OnClick.
	switch (v.getId()) {
	// 验证码
	case R.id.activity_regist_send_code:
		phone = "" + userPhone.getText();
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showToast("请填写手机号", 100);
			return;
		}
		// An empty number gets its own message before the format check runs.
		if (!Verify.isMobileNum(phone)) {
			ToastUtils.showToast("请输入正确的手机号", 100);
			return;
		}
		getTimeCode(phone);
		break;
	// 注册
	case R.id.activity_regist_regist:
		// Checks run in this order: name, code, password, phone format, password length. The first
		// failure shows its toast and nothing is sent.
		String Name = "" + userName.getText();
		String ediCode = "" + phoneCode.getText();
		String PassWord = "" + setPassword.getText();
		String InviteCode=""+et_input_invitecode.getText();
		if (TextUtils.isEmpty(Name)) {
			ToastUtils.showToast("账号不能为空", 100);
			return;
		}
		if (TextUtils.isEmpty(ediCode)) {
			ToastUtils.showToast("验证码不能为空", 100);
			return;
		}
		if (TextUtils.isEmpty(PassWord)) {
			ToastUtils.showToast("密码不能为空", 100);
			return;
		}
		// Re-read so registration uses the number now in the field, even if it was edited after
		// the code was sent.
		phone = "" + userPhone.getText();// 以输入框中的手机号注册
		if (!Verify.isMobileNum(phone)) {
			userPhone.setText("");
			ToastUtils.showToast("请输入合法的账号", 100);
			return;
		}
		if (PassWord.length() < 6 || PassWord.length() > 12) {
			ToastUtils.showToast("请输入6-12位密码", 100);
			return;
		}
		RegisterServer(Name, ediCode, PassWord,InviteCode);
		break;
	// 已有账号跳转到登录界面
	case R.id.to_login:
		Intent intent=new Intent(this, LoginActivity.class);
		startActivity(intent);
		break;
	}
}
	/**
	 * 向服务器发送请求，获取验证码的时间戳
	 * 
	 * @param phone
	 *            void
	 */
	private void getTimeCode(String phone) {
		startLoading();
		LogUtil.e("时间戳手机号", phone+"===");
		// Sends only the phone; the msg field of the reply becomes the secret for the code
		// request.
		String url = "http://203.0.113.10:8080/tywl/api/login/getCurSysTimestamp";
		String[] key = { "phone" };
		final String[] value = { phone };// 封装数据
		HttpConnectUtil.sendPost(url, key, value,
				new HttpConnectUtil.HttpCallbackListener() {
					@Override
					public void onSuccess(String result) {
						// 定义一个Handler，然后在主线程刷新UI
						Message message = handler.obtainMessage();
						message.what = 1;
						message.obj = result;
						handler.sendMessage(message);
					}

					@Override
					public void onError(Exception e) {
						// 定义一个Handler，然后在主线程刷新UI
						Message message = handler.obtainMessage();
						message.what = 2;
						handler.sendMessage(message);
					}

					@Override
					public void notNet() {
						// 定义一个Handler，然后在主线程刷新UI
						Message message = handler.obtainMessage();
						message.what = 3;
						handler.sendMessage(message);
					}
				});
	}

	/**
	 * Shared by all three requests; stopLoading runs for each message, so every startLoading has a
	 * matching close.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			stopLoading();
			String result="";
			result=""+msg.obj;
			switch (msg.what) {
			case 1:// 获取验证码时间戳
				LogUtil.e("验证码前获取时间戳",result);
				if (!TextUtils.isEmpty(result)) {
					try {
						org.json.JSONObject obj = new org.json.JSONObject(result);
						// On flag "200" the msg text starts the code request; otherwise it is
						// shown. A non-JSON body, or one lacking flag or msg, lands in the catch.
						if("200".equals(obj.getString("flag"))){
							getDataFromSer(obj.getString("msg"));
						}else{
							ToastUtils.showToast(obj.getString("msg"), 100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtils.showToast("服务器异常", 100);
					}
					
				}

				break;
			// 获取验证码
			case CODE_GET_CODE:
				LogUtil.e("获取验证码",result);
				System.out.println(result);
				if (!TextUtils.isEmpty(result)) {
					try {
						org.json.JSONObject obj = new org.json.JSONObject(result);
						String replyMsg=obj.getString("msg");
						if("200".equals(obj.getString("flag"))){
							ToastUtils.showToast(replyMsg, 100);
							// Only a successful code request starts the countdown that locks the
							// send button.
							time.start();// 开始计时
						}else{
							ToastUtils.showToast(replyMsg, 100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtils.showToast("服务器异常", 100);
					}
					
				}
				
				break;
			case TO_REGIST:
				// 用户注册
				LogUtil.e("用户注册",result);
				if (!TextUtils.isEmpty(result)) {
					try {
						org.json.JSONObject obj = new org.json.JSONObject(result);
						String replyMsg=obj.getString("msg");
						// On success the user goes to LoginActivity and this screen finishes; on
						// failure the form stays filled for another try.
						if("200".equals(obj.getString("flag"))){
							ToastUtils.showToast(replyMsg, 100);
							mystartActivity(LoginActivity.class);//注册成功后跳转到登录界面
							finish();
						}else{
							ToastUtils.showToast(replyMsg, 100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtils.showToast("服务器异常", 100);
					}
				}
				break;
			case 2:
				ToastUtils.showToast("服务器异常", 100);
				break;
			case 3:
				ToastUtils.showToast("世界最远的距离就是没有网", 100);
				break;
			}
		};
	};



	/**
	 * 发送请求，获取验证码
	 * void
	 */
	private void getDataFromSer(String time) {
		startLoading();
		LogUtil.e("验证码手机号", phone+"===");
		LogUtil.e("验证码时间戳", time+"===");
		String url1 = "http://203.0.113.10:8080/tywl/api/login/getMsgCode";
		String msgCodeType = "register ";
		String[] key = { "phone", "msgCodeType","secret" };
		// Paired by index with key: phone from the field, the type, and the step-one timestamp as
		// secret.
		String[] value = { phone, msgCodeType, time };// 封装数据
		HttpConnectUtil.sendPost(url1, key, value,
				new HttpConnectUtil.HttpCallbackListener() {
					@Override
					public void onSuccess(String result) {
						// 定义一个Handler，然后在主线程刷新UI
						Message message = handler.obtainMessage();
						message.what = CODE_GET_CODE;
						message.obj = result;
						handler.sendMessage(message);
					}

					@Override
					public void onError(Exception e) {
						// 定义一个Handler，然后在主线程刷新UI
						Message message = handler.obtainMessage();
						message.what = 2;
						handler.sendMessage(message);
					}

					@Override
					public void notNet() {
						// 定义一个Handler，然后在主线程刷新UI
						Message message = handler.obtainMessage();
						message.what = 3;
						handler.sendMessage(message);
					}
				});
	}
	/**
	 * 发送注册请求
	 * void
	 */
	
	protected void RegisterServer(String Name, String ediCode, String PassWord,String InviteCode) {
		startLoading();//开始对话框
		String url = "http://203.0.113.10:8080/tywl/api/login/register";
		String[] keypass = { "name", "phone", "msgCode", "passWord","inviteCode" };
		// phone is the field value re-read at the register click; keys and values pair by index.
		String[] valuepass = { Name, phone, ediCode, PassWord,InviteCode };// 封装数据
		LogUtil.e("用户昵称", Name+"===");
		LogUtil.e("用户手机号", phone+"===");
		LogUtil.e("用户验证码", ediCode+"===");
		HttpConnectUtil.sendPost(url, keypass, valuepass,
				new HttpConnectUtil.HttpCallbackListener() {
					@Override
					public void onSuccess(String result) {
						// 定义一个Handler，然后在主线程刷新UI 
						Message message = handler.obtainMessage();
						message.what = TO_REGIST;
						message.obj = result;
						handler.sendMessage(message);
					}

					@Override
					public void onError(Exception e) {
						// 定义一个Handler，然后在主线程刷新UI
						Message message = handler.obtainMessage();
						message.what = 2;
						handler.sendMessage(message);
					}

					@Override
					public void notNet() {
						// 定义一个Handler，然后在主线程刷新UI
						Message message = handler.obtainMessage();
						message.what = 3;
						handler.sendMessage(message);
					}
				});
	}

}
