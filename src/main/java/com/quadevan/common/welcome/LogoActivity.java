/*
 * Splash screen: on creation it requests the car parameter list and a system code value, and on
 * each resume it either plays the activity_alpha animation and routes to the next screen or, with
 * no network, offers the wireless settings. Both requests report through the shared handler.
 * CAR_OK saves the parsed car list under carData, code 1 saves the returned data field under
 * kfPhone, and codes 2 and 3, which either request can send, show error toasts. Routing waits for
 * the animation to end plus TIME milliseconds, then opens the chosen screen and finishes.
 */
package com.quadevan.common.welcome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quadevan.bean.CarBean;
import com.quadevan.common.MainActivity;
import com.quadevan.login.LoginActivity;
import com.quadevan.logistics.R;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.NetWorkUtils;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;
import com.yu.utils.Wating;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoActivity extends Activity {
	private SharedPreferences shared;
	private Context context;
	private View view;
	private Animation animation;
	private boolean first;
	/**
	 * Delay in milliseconds between the end of the splash animation and the jump to the next
	 * screen.
	 */
	private static int TIME=2500;
	/**
	 * Result code for the car list request; 1 is for the system value request, and 2 and 3 are
	 * shared error codes.
	 */
	private static final int CAR_OK = 5;
	private Wating wating = new Wating();
	private List<CarBean.CarObj> data = new ArrayList<>();
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// String concatenation turns a null obj into the text "null", so the error codes,
			// which carry no obj, still get a non-null string.
			String result = msg.obj + "";
			wating.stopProgressDialog();
			switch (msg.what) {
				case 1:
					LogUtil.e("客服电话", result);
					if (!TextUtils.isEmpty(result)) {
						try {
							JSONObject jsonObject = new JSONObject(result);
							String flag = jsonObject.getString("flag");
							if ("200".equals(flag)) {
								// Stores the raw data field as a string under kfPhone; a non-200
								// flag shows the server's msg and leaves any earlier value in
								// place.
								SharedPreferencesUtils.setParam("kfPhone", jsonObject.getString("data"));
							} else {
								ToastUtils.showToast(jsonObject.getString("msg"),100);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
					break;
				case 2:
					ToastUtils.showToast("服务器异常", 100);
					break;
				case 3:
					ToastUtils.showToast("世界最远的距离就是没有网", 100);
					break;
				case CAR_OK:
					LogUtil.e("车辆参数", result);
					if (!TextUtils.isEmpty(result)) {
						Gson gson = new Gson();
						CarBean bean;
						try {
							// A body that Gson cannot parse leaves the switch through the break
							// below, keeping the previous data and stored list.
							bean = gson.fromJson(result, CarBean.class);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
							break;
						}
						if (bean != null && bean.getData() != null) {
							data = bean.getData();
							// An empty or missing list is not saved, so an earlier carData entry
							// stays as it was.
							if (data != null && data.size() > 0) {
								SharedPreferencesUtils.setDataList("carData", data);
							}
						}
					}
					break;
			}
		}
	};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	view=View.inflate(this, R.layout.activity_logo, null);
	setContentView(view);
	context=this;
	// shared must be set before into runs from onResume, because into reads the First flag from
	// it.
	shared = new SharedConfig(context).GetConfig();
	initData();
    }
	/**
	 * 获取客服电话
	 */
	private void initData(){
		//获取车辆参数
		carParams();

		// Both requests report back through handler, the car list as CAR_OK and this one as code
		// 1, so neither depends on the other finishing first.
		systemParams();
	}

    @Override
    protected void onResume() {
	JPushInterface.onResume(context);
	super.onResume();
	// into runs on every resume, so returning to this screen starts the network check and
	// animation again.
	into();
    }
    public void onPause() {
	JPushInterface.onPause(context);
	super.onPause();
    }
    /**
     * 判断首次登陆
     */
    private void into(){
    	if (NetWorkUtils.isOpenNetwork()) {
		LogUtil.e("userId", "isOpenNetwork");
		// A missing First preference counts as true and sends the user to WelcomeActivity.
		first = shared.getBoolean("First", true);
		animation = AnimationUtils.loadAnimation(this,R.anim.activity_alpha);
		view.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// The Runnable reads first and userId when it runs, after the animation and TIME
				// delay, not when into was called.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (isFinishing()) { // 回到本页时 onResume 又排了一次，下一页已打开
							return;
						}
						Intent intent = null;
						if (first) {
							intent = new Intent(LogoActivity.this,
									WelcomeActivity.class);
						} else {
							String userId = (String) SharedPreferencesUtils
									.getParam("userId", "");
							LogUtil.e("userid", userId + "id");
							// An empty stored userId, or none at all, routes to LoginActivity;
							// otherwise MainActivity opens directly.
							if (TextUtils.isEmpty(userId)) {
								intent = new Intent(LogoActivity.this,
										LoginActivity.class);

							} else {
								intent = new Intent(LogoActivity.this,
										MainActivity.class);
							}
						}
						startActivity(intent);
						// Finishing here takes the splash off the back stack and makes isFinishing
						// true for any later delayed run.
						finish();
					}
				}, TIME);
			}
		});
	}else{
		LogUtil.e("userId", "else");
		AlertDialog.Builder builder = new AlertDialog.Builder(context,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("没有可用的网络");
		builder.setMessage("是否对网络进行设置?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {  
		    public void onClick(DialogInterface dialog, int which) {
		    	try {
					String sdkVersion = android.os.Build.VERSION.SDK;//得到版本
					Intent intent = null;
					// Build.VERSION.SDK is parsed as an integer; if parsing or starting the
					// settings screen throws, the exception is only printed and the splash stays
					// open.
					if(Integer.valueOf(sdkVersion) > 10){//3.0以上打开设置界面
						intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
					}else{
						intent = new Intent();
						ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
						intent.setComponent(comp);
						intent.setAction("android.intent.action.VIEW");
					}
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
		    }  
		}); 
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
		    public void onClick(DialogInterface dialog, int which) {  
		    	// Declining leaves the app without routing to any other screen.
		    	finish();
		    }  
		});
		builder.show();
	}
	
	}
//请求系统参数
	private void systemParams(){
		String[] keypass={"codeName"};
		// Posts a single codeName field; the data of a flag-200 reply is saved under kfPhone in
		// handler case 1.
		String[] valuepass={"18"};
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/tywl/api/system/getCodeValue", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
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
	private void carParams() {
		// Sends a POST with no form fields; only success uses CAR_OK, while failures share codes 2
		// and 3 with systemParams.
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/tywl/api/carPar/getList", new HttpConnectUtil.HttpCallbackListener() {
			
			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				msg.what = CAR_OK;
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
}
