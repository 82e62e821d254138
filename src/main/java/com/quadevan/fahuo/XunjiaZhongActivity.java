/*
 * Screen for one waybill, named by the intent's id extra. On opening it fetches a service phone
 * number, and it can dial that number, open LiJiFaHuoActivity for a new shipment, or cancel the
 * waybill. Both network requests go through HttpConnectUtil and post their outcome to one Handler
 * as a Message. The Message's what code picks the branch: 1 for the cancel reply, PHONE_OK for the
 * phone reply, 2 for an error and 3 for no network. The Handler is created on the main thread, so
 * that is where it updates views, stops the loading indicator each request started, and closes the
 * screen after a successful cancel.
 */
package com.quadevan.fahuo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quadevan.logistics.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.DialogUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**发布中页面
 * @ClassName: XunjiaZhongActivity.java
 */
public class XunjiaZhongActivity extends BaseActivity {

	@Bind(R.id.titlebar)
	BaseTitleBar titlebar;

	@Bind(R.id.tv_phone)
	TextView tv_phone;
	/**
	 * Set only by a successful PHONE_OK reply. Until then it is null, and dialing shows the
	 * empty-number toast.
	 */
	String kfPhone;

	/**
	 * Waybill id from the launching intent. When it is missing, the cancel button only logs.
	 */
	private String id;


	@Override
	public int findViewByLayout() {
		return R.layout.activity_xunjiazhong;
	}

	@Override
	public void initData() {
		setImmerseLayout(titlebar.layout_title);
		titlebar.setTitle("报价详情");
		id = getIntent().getStringExtra("id");
		// The request starts as soon as the screen opens; tv_phone keeps its layout text until the
		// reply arrives.
		getKFphone();

	}

	/**
	 * One handler for the four bound views. Each branch either acts at once or shows a
	 * confirmation dialog whose listener does the work.
	 */
	@OnClick({ R.id.tv_phone, R.id.btn_title_left, R.id.tv_have_more,
			R.id.tv_cancle_btn })
	public void myClick(View view) {
        Intent intent ;
		switch (view.getId()) {
			case R.id.tv_phone :
				DialogUtils.showDialog("确定拨打电话？", kfPhone, XunjiaZhongActivity.this, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Below Android 6.0 CALL_PHONE is granted at install, so only newer
						// versions check at runtime. When the permission is missing, this tap only
						// sends the permission request and dials nothing.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							if (ContextCompat.checkSelfPermission(XunjiaZhongActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {//这里是只是查看是否赋予了权限
								//如果没有允许的话就再次请求
								ActivityCompat.requestPermissions(XunjiaZhongActivity.this, new String[]{Manifest.permission.CALL_PHONE}, CALL_CODE);
							} else {
								if(!TextUtils.isEmpty(kfPhone)){
									callPhone();
								}else{
									ToastUtils.showToast("电话号码不能为空" ,100);
								}
							}
						}else{
							if(!TextUtils.isEmpty(kfPhone)){
								callPhone();
							}else{
								ToastUtils.showToast("电话号码不能为空" ,100);
							}
						}

					}
				});
				break;
			case R.id.btn_title_left :
				onBackPressed();
				break;
			case R.id.tv_have_more :
				intent = new Intent(this, LiJiFaHuoActivity.class);
				intent.putExtra("from", "首页");
				startActivity(intent);
				// Finishing removes this screen, so going back from the new screen does not return
				// here.
				finish();
				break;
			case R.id.tv_cancle_btn :
				LogUtil.e("id","cancle");
				if(!TextUtils.isEmpty(id)){
					LogUtil.e("id","cancle");
					DialogUtils.showDialog("提示","是否取消订单？", this, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							fixOrderStatus();
						}
					});
				}
				break;
		}
	}

	/**
	 * Request code passed with the CALL_PHONE permission request.
	 */
	private final int CALL_CODE = 10;
	/**
	 * ACTION_CALL places the call directly, without the dialer's confirmation, which is why
	 * CALL_PHONE must be held first.
	 */
	private void callPhone() {
		Intent intent = new Intent(Intent.ACTION_CALL);
		Uri data = Uri.parse("tel:" + kfPhone);
		intent.setData(data);
		startActivity(intent);
	}

	private static final int PHONE_OK = 5;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			stopLoading();
			// Error and no-network messages carry a null obj, and "" + null gives the string
			// "null". The isEmpty checks below therefore skip only a reply that is truly empty.
			String message = "" + msg.obj;
			switch (msg.what) {
			case 1 :
				if (!TextUtils.isEmpty(message)) {
					try {
						JSONObject obj = new JSONObject(message);
						// A flag of "200" closes the screen. The server's msg toast is shown
						// whether or not the cancel succeeded.
						if ("200".equals(obj.getString("flag"))) {
							finish();
						}
						ToastUtils.showToast(obj.getString("msg") ,100);
					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtils.showToast("服务器异常" ,100);
					}
				}
				break;
			case PHONE_OK :
				if (!TextUtils.isEmpty(message)) {
					try {
						JSONObject obj = new JSONObject(message);
						if ("200".equals(obj.getString("flag"))) {
							kfPhone = obj.getString("data");
							// Cached in shared preferences under kfPhone as well as shown.
							SharedPreferencesUtils.setParam("kfPhone", kfPhone);
							tv_phone.setText(kfPhone);
						} else {
							ToastUtils.showToast(obj.getString("msg") ,100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
				case 2 :
					ToastUtils.showToast("服务器异常" ,100);
					break;
				case 3 :
					ToastUtils.showToast("世界最远的距离就是没有网" ,100);
					break;
			}
		}
	};

	private void getKFphone() {
		startLoading();
		String urls = "http://203.0.113.14:8080/tywl/api/system/getCodeValue";
		String[] keypass = new String[]{"codeName"};
		String[] valuepass = new String[]{"18"};
		// The keys and values are parallel arrays: each key is paired with the value at the same
		// index.
		HttpConnectUtil.sendPost(urls, keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {

			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				msg.what = PHONE_OK;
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

	@Override
	public void onBackPressed() {
		// Finishes directly instead of running the default back handling.
		this.finish();
	}

	/**
	 *
	 * 修改订单状态
	 */
	private void fixOrderStatus() {
		startLoading();
		// Empty string if no userId has ever been stored.
		String UserId = (String) SharedPreferencesUtils.getParam("userId", "");

		String urls = "http://203.0.113.14:8080/tywl/api/waybill/updateWaybillStateShip";
		String[] keypass = new String[]{"operation", "userId", "id"};

		String[] valuepass = new String[]{"cancel", UserId, id};
		HttpConnectUtil.sendPost(urls,keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {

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

}
