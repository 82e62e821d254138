/*
 * Shows on a map where the driver of one waybill was last located. initData reads the "wayBillId"
 * extra and posts it right away, and the handler turns the reply into a single marker. Messages
 * use code 1 for the response body, 2 for a server error and 3 for no network.
 */
package com.quadevan.waybill;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.quadevan.logistics.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;

import mapstub.MapView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 司机位置: the driver's latest position of a waybill (extra "wayBillId") on the map.
 */
public class DriverPositionActivity extends BaseActivity {

	private MapView map;

	@Override
	public int findViewByLayout() {
		return R.layout.activity_driver_position;
	}

	@Override
	public void initData() {
		BaseTitleBar titlebar = (BaseTitleBar) findViewById(R.id.titlebar);
		titlebar.setTitle("司机位置");
		setImmerseLayout(titlebar.layout_title);
		titlebar.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		map = (MapView) findViewById(R.id.map);
		// The request starts during onCreate, so the map view has to be found before this line. If
		// the extra is missing, null is sent as the value.
		getPosition(getIntent().getStringExtra("wayBillId"));
	}

	private void getPosition(String wayBillId) {
		startLoading();
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/tywl/api/mapLocation/getList", new String[]{"wayBillId"},
				new String[]{wayBillId}, new HttpConnectUtil.HttpCallbackListener() {
			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				msg.what = 1;
				msg.obj = result;
				handler.sendMessage(msg);
			}

			@Override
			public void onError(Exception e) {
				handler.sendEmptyMessage(2);
			}

			@Override
			public void notNet() {
				handler.sendEmptyMessage(3);
			}
		});
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			stopLoading();
			switch (msg.what) {
			case 1:
				try {
					JSONObject job = new JSONObject(msg.obj + "");
					JSONArray list = job.optJSONArray("data");
					// Order of cases: a flag other than "200" shows the server msg, a missing or
					// empty data array shows a no-position toast, and otherwise only the last
					// entry is drawn. optJSONArray returns null rather than throwing when "data"
					// is absent.
					if (!"200".equals(job.getString("flag"))) {
						ToastUtils.showToast(job.optString("msg"), 100);
					} else if (list == null || list.length() == 0) {
						ToastUtils.showToast("暂无司机位置", 100);
					} else {
						// 最新的位置在最后
						JSONObject last = list.getJSONObject(list.length() - 1);
						// An empty or missing createDate gives the plain label; otherwise the time
						// is added after a space. A missing latitude or longitude throws, and that
						// is only printed.
						String time = last.optString("createDate");
						map.setMarker(last.getDouble("latitude"), last.getDouble("longitude"),
								TextUtils.isEmpty(time) ? "司机位置" : "司机位置 " + time);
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
}
