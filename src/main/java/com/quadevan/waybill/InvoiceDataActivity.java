/*
 * Shows invoicing details fetched from the server. initData sets the title and calls
 * getInvoiceData. That method posts a fixed code name and forwards the callback outcome to the
 * handler as message 1, 2 or 3. The handler stops the loading indicator, then either writes the
 * reply's data field into tv_info or shows a toast. The title bar's left area goes back.
 */
package com.quadevan.waybill;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.quadevan.logistics.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 开票资料
 */
public class InvoiceDataActivity extends BaseActivity {

	@Bind(R.id.titleBar)
	BaseTitleBar titleBar;
	
	@Bind(R.id.tv_info)
	TextView tv_info;
	
	/**
	 * Every message stops the indicator started in getInvoiceData, error messages included.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			stopLoading();
			String message = "" + msg.obj;
			LogUtil.e("order", message);
			switch (msg.what) {
			case 1:
				if(!TextUtils.isEmpty(message)) {
					try {
						JSONObject job = new JSONObject(message);
						// Only flag "200" fills tv_info; otherwise the server's msg is toasted and
						// the text keeps its previous content. Malformed JSON or a missing key
						// only prints a stack trace.
						if("200".equals(job.getString("flag"))) {
							String data = job.getString("data");
							tv_info.setText(data);
						}
						else {
							ToastUtils.showToast(job.getString("msg"),100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 2:
				ToastUtils.showToast("服务器异常",100);
				break;
			case 3:
				ToastUtils.showToast("世界最远的距离就是没有网",100);
				break;
			}
		}
	};

	@Override
	public int findViewByLayout() {
		return R.layout.activity_order_invoicedata;
	}

	@Override
	public void initData() {
		super.initData();
		
		titleBar.setTitle("开票资料");
		setImmerseLayout(titleBar.layout_title);
		// 获取开票资料信息
		getInvoiceData();
	}
	
	@Override
	public void addListener() {
		super.addListener();
		
		titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	/**
	 * 获取开票资料信息
	 */
	private void getInvoiceData() {
		startLoading();
		String userId = (String) SharedPreferencesUtils.getParam("userId", "");
		// The request asks for one code value by name; keys and values pair by index.
		String[] keypass = { "codeName" };
		String[] valuepass = { "911" };
		HttpConnectUtil.sendPost("http://203.0.113.1:8080/tywl/api/"
				+ "system/getCodeValue", keypass, valuepass,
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

}
