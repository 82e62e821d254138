/*
 * Settings screen that shows the app version and, from one click handler, opens password change,
 * loads "about us" text, calls a support number or logs out. Network calls go through
 * HttpConnectUtil.sendPost, whose callbacks post Messages to the handler field; handleMessage
 * stops the loading indicator and branches on msg.what: 1 for about-us, 12 for logout, 2 for
 * server error, 3 for no network, 100 for the alias retry. The number kf is stored in a field so
 * onRequestPermissionsResult can dial it after the CALL_PHONE request is answered. A successful
 * logout ends every activity, clears stored data, opens LoginActivity and clears the push alias.
 */
package com.quadevan.logistics.mycenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.quadevan.common.TuWenDetailsActivity;
import com.quadevan.login.LoginActivity;
import com.quadevan.logistics.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.ActivityCollector;
import com.yu.utils.DialogUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.MyApplication;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置
 */
public class SheZhiActivity extends BaseActivity {
	@Bind(R.id.titlebar)
	BaseTitleBar titlebar;
	@Bind(R.id.tv_version)
	TextView tv_version;
	
	@Override
	public int findViewByLayout() {
		return R.layout.activity_shezhi;
	}

	@Override
	public void initData() {
		titlebar.setTitle("设置");
		setImmerseLayout(titlebar.layout_title);
		// For example, a versionName of "1.2" shows "V1.2"; if the lookup fails, only "V" is
		// shown.
		tv_version.setText("V"+getVerName());
	}
	
	/***
	 * 获取当前app的版本号
	 */
	public String getVerName() {
		// Starts empty so that a NameNotFoundException returns "" rather than null.
		String verName = "";
		try {
			verName = MyApplication.getContext()
					.getPackageManager().
					getPackageInfo(getPackageName(),0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("msg", e.getMessage());
		}
		return verName;
	}
	@OnClick({R.id.tv_xiugaimima,R.id.btn_title_left,R.id.ecit_account,R.id.tv_about_us,R.id.tv_touch_us})
	public void myClick(View view){
		switch (view.getId()) {
		case R.id.tv_xiugaimima:
			mystartActivity(XiuGaiMimaActivity.class);
			break;
		case R.id.tv_about_us:
			systemParams();
			break;
		case R.id.tv_touch_us:
			// Read at click time and kept in the field, because when the permission dialog is
			// needed, dialing happens later in onRequestPermissionsResult.
			kf = (String)SharedPreferencesUtils.getParam("kfPhone", "");
			DialogUtils.showDialog("确定拨打电话？", kf, this, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int len = Build.VERSION.SDK_INT;  
					// From API 23 on, CALL_PHONE is a runtime permission: if it is missing, the
					// request is made and this click ends; dialing resumes in
					// onRequestPermissionsResult.
					if(len>=Build.VERSION_CODES.M){
						//当前系统版本号大于6.0的时候操作
						if (ContextCompat.checkSelfPermission(SheZhiActivity.this, Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED) {
							ActivityCompat.requestPermissions(SheZhiActivity.this, new String[]{Manifest.permission.CALL_PHONE},CALL_CODE);
						}else{
							if(!TextUtils.isEmpty(kf)){
								callPhone();
							}else{
								ToastUtils.showToast("电话号码不能为空", 100);
							}
						}
			        }else{
			        	// Below API 23 the permission comes with the install, so only the
			        	// empty-number check remains.
			        	if(!TextUtils.isEmpty(kf)){
							callPhone();
						}else{
							ToastUtils.showToast("电话号码不能为空", 100);
						}
			        }
				}
			});
			break;
		case R.id.ecit_account:
			DialogUtils.showDialog("退出登录", "确定退出当前账号？", SheZhiActivity.this, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					exictLogin();
				}
			});
			break;
		case R.id.btn_title_left:
			onBackPressed();
			break;
		}
	}
	
	/**
	 * Request code that ties the CALL_PHONE request to the check in onRequestPermissionsResult.
	 */
	private final int CALL_CODE = 10;
	@SuppressLint("Override")
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if(requestCode==CALL_CODE){
			// An empty grantResults array does nothing, so no call and no toast.
			if(null!=grantResults&&grantResults.length>0){
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					if(!TextUtils.isEmpty(kf)){
						callPhone();
					}else{
						ToastUtils.showToast("电话号码不能为空", 100);
					}
				} else {
					ToastUtils.showToast("电话权限未开启，拨打电话功能将不能正常使用请在手机授权管理中开启", 2500);
				}
			}
		}
	}

	
	private String kf = "";
	/**
	 * 拨打电话
	 */
	private void callPhone() {
		// ACTION_CALL dials at once instead of opening the dialer, which is why CALL_PHONE must be
		// granted first.
		Intent intent=new Intent(Intent.ACTION_CALL);          
		Uri data=Uri.parse("tel:"+kf); 
		intent.setData(data);        
		startActivity(intent);
	}
	
	private void systemParams() {
		// The indicator started here is stopped in handleMessage on every reply path.
		startLoading();
		String keypass[] = {"codeName"};
		String valuepass[] = {"19"};
		// Success is posted as what=1; errors use the same 2 and 3 codes as logout, so both
		// requests show the same toasts.
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/tywl/api/system/getCodeValue",keypass,valuepass, new HttpConnectUtil.HttpCallbackListener() {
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
	
	private static final int EXICT_LOGIN = 12;
	/**
	 * 退出登录
	 */
	private void exictLogin() {
		startLoading();
		// Defaults to "" when no user id is stored, and is sent as is.
		String userId = (String)SharedPreferencesUtils.getParam("userId", "");
		String keypass[] = {"id"};
		String valuepass[] = {userId};
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/tywl/api/login/loginOut",keypass,valuepass, new HttpConnectUtil.HttpCallbackListener() {
			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				msg.what = EXICT_LOGIN;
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
	
	private static final int MSG_SET_ALIAS = 100;
	/**
	 * A Handler built without a Looper uses the looper of the thread that creates the activity, so
	 * the toasts and activity starts in handleMessage run there.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			// Also runs for MSG_SET_ALIAS retries, which never started a loading indicator.
			stopLoading();
			// A null obj becomes the string "null": it passes the isEmpty checks, and in cases 1
			// and 12 the JSONObject parse throws and is caught.
			String message = msg.obj+"";
			switch (msg.what) {
			case 1:
				LogUtil.e("系统参数", message);
				if(!TextUtils.isEmpty(message)){
					try {
						JSONObject obj = new JSONObject(message);
						if("200".equals(obj.getString("flag"))){
							String content = obj.getString("data");
							// A "200" reply with empty data shows a toast and returns instead of
							// opening an empty detail page.
							if(TextUtils.isEmpty(content)){
								ToastUtils.showToast("暂无相关信息", 100);
								return;
							}		
							Bundle bundle = new Bundle();
							bundle.putString("frompage", "关于我们");
							bundle.putString("content", content);
							mystartActivity(TuWenDetailsActivity.class,bundle);
						}else{
							ToastUtils.showToast(obj.getString("msg"), 100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case EXICT_LOGIN:
				if(!TextUtils.isEmpty(message)){
					try {
						JSONObject obj = new JSONObject(message);
						if("200".equals(obj.getString("flag"))){
							// Every activity is finished and stored preferences are cleared,
							// including userId and kfPhone, before LoginActivity starts; the
							// shared session id is then reset.
							ActivityCollector.finishAll();
							SharedPreferencesUtils.ClearData();
							mystartActivity(LoginActivity.class);
							HttpConnectUtil.SESSID = "";
							// Sets an empty alias; if the callback reports 6002, it schedules
							// MSG_SET_ALIAS after 20000 ms.
							JPushInterface.setAlias(SheZhiActivity.this,"", new TagAliasCallback() {
								@Override
								public void gotResult(int code, String alias, Set<String> tags) {
									if(6002==code){
										handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS), 20000);
									}
								}
							});
						}
						// The server's msg is shown for success and failure flags alike.
						ToastUtils.showToast(obj.getString("msg"), 100);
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
			case MSG_SET_ALIAS:
				// Retries until the callback returns a code other than 6002, so the loop can
				// repeat every 20 s for as long as that code comes back.
				JPushInterface.setAlias(SheZhiActivity.this,"", new TagAliasCallback() {
					@Override
					public void gotResult(int code, String alias, Set<String> tags) {
						if(6002==code){
							handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS), 20000);
						}
					}
				});
				break;
			default:
				break;
			}
		}
	};
	
}
