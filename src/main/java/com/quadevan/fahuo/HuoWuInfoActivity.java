/*
 * Collects cargo details for a shipment and returns them to the calling activity. initData reads
 * the ordway extra and shows the weight block only when it is "0". Tapping the packaging text
 * sends a request whose callbacks post messages to the handler. On the main thread the handler
 * parses the JSON into packaging entries and offers their names in a bottom wheel dialog. The
 * chosen name is written into tvBaoZhuangType. On confirm, isLegal reads that name with the
 * description, weight and volume fields, then returns them with result code 104.
 */
package com.quadevan.fahuo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quadevan.bean.BaoZhuangTypeBean;
import com.quadevan.logistics.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseDialog;
import com.yu.base.BaseTitleBar;
import com.yu.data.LoopListener;
import com.yu.data.LoopView;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 货物信息
 *
 */
public class HuoWuInfoActivity extends BaseActivity {

	@Bind(R.id.titlebar)
	BaseTitleBar titlebar;
	@Bind(R.id.layout_wight)
	LinearLayout layout_wight;
	@Bind(R.id.ed_tiji)
	EditText ed_tiji;
	@Bind(R.id.tv_qding)
	TextView tv_qding;
	@Bind(R.id.tv_baozhuang_fangshi)
	TextView tvBaoZhuangType;
	@Bind(R.id.ed_desc)
	EditText ed_desc;
	@Bind(R.id.ed_zhongliang)
	EditText ed_zhongliang;

	/**
	 * Packaging entries from the last successful response. They are replaced on each success and
	 * used here only to build the name list for the wheel.
	 */
	private List<BaoZhuangTypeBean.BaoZhuangTypeEntity> data = new ArrayList<>();
	/**
	 * Set by the wheel's select listener to the name under the wheel after each move.
	 */
	private String packageType = "";
	/**
	 * Order mode from the launching intent. "0" makes weight visible and required; any other value
	 * hides the weight block and skips its check.
	 */
	private String ordway = "";
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs for every message code, so the loading indicator started in getBaoZhuangType is
			// cleared on each outcome.
			stopLoading();
			// Concatenation turns a null obj, as sent with codes 2 and 3, into the text "null"
			// rather than a null reference.
			String message = msg.obj + "";
			LogUtil.e("选择包装方式", message);
			switch (msg.what) {
				case 1:
					if (!TextUtils.isEmpty(message)) {
						Gson gson = new Gson();
						BaoZhuangTypeBean bean;
						try {
							bean = gson.fromJson(message, BaoZhuangTypeBean.class);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
							ToastUtils.showToast("服务器异常", 100);
							// Leaves the switch, so a malformed body shows the toast and opens no
							// dialog.
							break;
						}
						// Only a flag of "200" counts as success. A null bean or any other flag
						// ends silently after the loading indicator is cleared.
						if (bean != null && "200".equals(bean.getFlag())) {
							if (bean.getData() != null) {
								data = bean.getData();
								List<String> list = new ArrayList<>();
								// Names keep the server order. Entries named A, B and C give [A,
								// B, C], and wheel index 1 is B.
								for (int i = 0; i < data.size(); i++) {
									list.add(data.get(i).getName());
								}
								// An empty data array from the server reaches the else branch and
								// shows a toast instead of an empty dialog.
								if (list != null && list.size() > 0) {
									chooseBaoZhuangType(list);
								} else {
									ToastUtils.showToast("暂无可选包装方式", 100);
								}
							}
						}
					}
					break;
				case 2:
					stopLoading();
					ToastUtils.showToast("服务器异常", 100);
					break;
				case 3:
					stopLoading();
					ToastUtils.showToast("世界最远的距离就是没有网", 100);
					break;
			}
		}
	};

	@Override
	public int findViewByLayout() {
		return R.layout.activity_huowu_info;
	}

	@SuppressLint("NewApi")
	@Override
	public void initData() {
		setImmerseLayout(titlebar.layout_title);
		titlebar.setTitle("货物信息");
		// The default "0" applies when the extra is absent, so the weight block is shown in that
		// case.
		ordway = getIntent().getExtras().getString("ordway", "0");
		if ("0".equals(ordway)) {
			layout_wight.setVisibility(View.VISIBLE);
		} else {
			layout_wight.setVisibility(View.GONE);

		}
	}

	/**
	 * Handles the back button, the confirm text and the packaging text by id. Any other id falls
	 * through with no action.
	 */
	@OnClick({ R.id.tv_qding, R.id.btn_title_left, R.id.tv_baozhuang_fangshi })
	public void myClick(View view) {
		switch (view.getId()) {
			case R.id.btn_title_left:
				onBackPressed();
				break;
			case R.id.tv_qding:
				isLegal();
				break;
			case R.id.tv_baozhuang_fangshi:
				getBaoZhuangType();
				break;
		}
	}

	/**
	 * Builds a bottom dialog holding a non-looping wheel of packaging names that starts at the
	 * first name. OK copies the name under the wheel into tvBaoZhuangType; cancel closes the
	 * dialog with the text unchanged. Each call creates a new dialog.
	 */
	private void chooseBaoZhuangType(final List<String> list) {
		final AlertDialog dia = BaseDialog.creatDialog(this, R.layout.dialog_baozhaung_type, Gravity.BOTTOM);
		Window win = dia.getWindow();
		Button btnCancel = (Button) win.findViewById(R.id.btnCancel);
		Button btnOk = (Button) win.findViewById(R.id.btnOK);
		final LoopView mViewType = (LoopView) win.findViewById(R.id.id_type);

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dia.dismiss();
			}
		});

		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Takes the name the wheel shows, moved or not.
				tvBaoZhuangType.setText(list.get(mViewType.getCurrentItem()));
				dia.dismiss();
			}
		});
		mViewType.setList(list);
		mViewType.setNotLoop();
		// 设置初始位置
		mViewType.setCurrentItem(0);
		// 设置监听
		mViewType.setListener(new LoopListener() {
			@Override
			public void onItemSelect(int item) {
				packageType = list.get(mViewType.getCurrentItem());
			}
		});
	}

	/**
	 * Description and packaging name are always required, weight only when ordway is "0", and
	 * volume never. Example: ordway "1" with description and packaging filled but weight empty
	 * passes and returns an empty weight string.
	 */
	private void isLegal() {
		String desc = ed_desc.getText().toString();
		String zhongliang = ed_zhongliang.getText().toString();
		String tiji = ed_tiji.getText().toString();
		String baozhuangName = tvBaoZhuangType.getText() + "";
		if (TextUtils.isEmpty(desc) || TextUtils.isEmpty(baozhuangName)) {
			ToastUtils.showToast("请输入完整的货物信息！", 100);
		} else if ("0".equals(ordway) && TextUtils.isEmpty(zhongliang)) {
			ToastUtils.showToast("请输入完整的货物信息！", 100);
		} else {
			Intent intent = new Intent();
			intent.putExtra("desc", desc);
			intent.putExtra("zhongliang", zhongliang);
			intent.putExtra("tiji", tiji);
			intent.putExtra("baozhuangName", baozhuangName);
			// The caller must match result code 104 to read the four extras put above.
			setResult(104, intent);
			finish();
		}
	}

	/*
	 * 获取包装方式类型
	 */
	private void getBaoZhuangType() {
		// Every callback path ends in handleMessage, which clears this loading indicator.
		startLoading();
		// Each callback only posts a message; all parsing and UI work happens in handleMessage on
		// the main thread.
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/tywl/api/system/getAllPackaging", new HttpConnectUtil.HttpCallbackListener() {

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
