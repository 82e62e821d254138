/*
 * Shows the system and waybill message groups with their latest text and unread counts.
 * getMessageCount posts the user id, and its callbacks pass the outcome to handler as what 1, 2 or
 * 3, where the views are filled. Counts load in initData and again whenever a list opened with
 * request code 101 returns.
 */
package com.quadevan.logistics.mycenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quadevan.logistics.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.info.InterfaceData;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心: the system and waybill groups with their unread counts; each opens its message list.
 */
public class XiaoXiZhongXinActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Type codes sent to the list screen and matched against each entry's type in the reply.
	 */
	private static final String TYPE_SYSTEM = "1";
	private static final String TYPE_WAYBILL = "2";
	BaseTitleBar titlebar;
	TextView system_content;
	TextView itv_mesg_num;
	TextView order_content;
	TextView itv_mesg_num2;

	@Override
	public int findViewByLayout() {
		return R.layout.activity_xiaoxizhongxin;
	}

	@Override
	public void initData() {
		titlebar = (BaseTitleBar) findViewById(R.id.titlebar);
		system_content = (TextView) findViewById(R.id.system_content);
		itv_mesg_num = (TextView) findViewById(R.id.itv_mesg_num);
		order_content = (TextView) findViewById(R.id.order_content);
		itv_mesg_num2 = (TextView) findViewById(R.id.itv_mesg_num2);
		setImmerseLayout(titlebar.layout_title);
		titlebar.setTitle("消息中心");
		getMessageCount();
	}

	@Override
	public void addListener() {
		super.addListener();
		findViewById(R.id.rl_xitong).setOnClickListener(this);
		findViewById(R.id.rl_yundan).setOnClickListener(this);
		findViewById(R.id.btn_title_left).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_xitong:
			openList("系统消息", TYPE_SYSTEM);
			break;
		case R.id.rl_yundan:
			openList("运单消息", TYPE_WAYBILL);
			break;
		case R.id.btn_title_left:
			onBackPressed();
			break;
		}
	}

	private void openList(String title, String messageType) {
		Intent intent = new Intent(this, XiaoXiXiangqingActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("messageType", messageType);
		// Request code 101 must match the check in onActivityResult.
		startActivityForResult(intent, 101);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Refreshes whatever the result code, including when the user simply backs out of the
		// list.
		if (requestCode == 101) {//消息已读或删除后刷新数量
			getMessageCount();
		}
	}

	/**
	 * The handler binds to the thread that creates the activity, so view updates run there even if
	 * the HTTP callbacks arrive on another thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs for every outcome, ending the loading state that getMessageCount started.
			stopLoading();
			// Concatenation turns a null obj, as in cases 2 and 3, into the text null; only case 1
			// reads the result.
			String result = "" + msg.obj;
			switch (msg.what) {
			case 1:
				LogUtil.e("消息数量", result);
				try {
					JSONObject obj = new JSONObject(result);
					// Only flag 200 counts as success. A missing flag or msg throws and is caught
					// below, so no toast appears.
					if ("200".equals(obj.getString("flag"))) {
						JSONArray types = obj.getJSONArray("data");
						// Entries of other types are ignored, and a group absent from the reply
						// keeps what it showed before.
						for (int i = 0; i < types.length(); i++) {
							JSONObject type = types.getJSONObject(i);
							if (TYPE_SYSTEM.equals(type.optString("type"))) {
								showGroup(type, system_content, itv_mesg_num);
							} else if (TYPE_WAYBILL.equals(type.optString("type"))) {
								showGroup(type, order_content, itv_mesg_num2);
							}
						}
					} else {
						ToastUtils.showToast(obj.getString("msg"), 100);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				ToastUtils.showToast("服务器异常", 100);
				break;
			case 3:
				ToastUtils.showToast("世界最远的距离就是没有网", 100);
				break;
			}
		}
	};

	/** The latest message and the unread count of one group; no badge when all are read. */
	private void showGroup(JSONObject type, TextView content, TextView num) {
		// optString gives empty text for a missing content, which shows the placeholder.
		content.setText(TextUtils.isEmpty(type.optString("content")) ? "暂无消息" : type.optString("content"));
		// optInt gives 0 for a missing or non-numeric count; a count of 3 shows the text 3 on a
		// visible badge.
		int count = type.optInt("count");
		num.setText(count + "");
		num.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	private void getMessageCount() {
		startLoading();
		// An empty id is still sent when none is stored.
		String userId = (String) SharedPreferencesUtils.getParam("userId", "");
		String[] keypass = {"userId"};
		// Keys and values pair up by index, so the two arrays must keep the same length and order.
		String[] valuepass = {userId};
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/tywl/" + InterfaceData.MESSAGE_TYPE, keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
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
