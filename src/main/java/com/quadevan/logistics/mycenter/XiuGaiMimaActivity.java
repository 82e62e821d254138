/*
 * Lets the signed-in user change their password. onClick checks the three fields in a fixed order,
 * and updatePassword posts userId, the old password and the new password. The HTTP callbacks turn
 * each outcome into a handler message: 1 carries the response body, 2 is a server error and 3 is
 * no network. The handler always closes the loading dialog first, then shows the server's msg, and
 * closes the page only when flag is "200".
 */
package com.quadevan.logistics.mycenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quadevan.logistics.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.info.InterfaceData;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码: old, new and again -> api/user/updatePassword.
 */
public class XiuGaiMimaActivity extends BaseActivity implements View.OnClickListener {
	BaseTitleBar titlebar;
	EditText ed_old;
	EditText ed_new;
	EditText ed_new_again;

	@Override
	public int findViewByLayout() {
		return R.layout.activity_xiugaimima;
	}

	@Override
	public void initData() {
		titlebar = (BaseTitleBar) findViewById(R.id.titlebar);
		ed_old = (EditText) findViewById(R.id.ed_old);
		ed_new = (EditText) findViewById(R.id.ed_new);
		ed_new_again = (EditText) findViewById(R.id.ed_new_again);
		setImmerseLayout(titlebar.layout_title);
		titlebar.setTitle("修改密码");
	}

	@Override
	public void addListener() {
		super.addListener();
		findViewById(R.id.submit).setOnClickListener(this);
		findViewById(R.id.btn_title_left).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.submit:
			// Appending "" turns the Editable into a String. The text is not trimmed, so spaces
			// count toward the length check.
			String old = ed_old.getText() + "";
			String pas = ed_new.getText() + "";
			String pasAgain = ed_new_again.getText() + "";
			// Only the first failed check is shown. For example, "abc" typed twice passes the
			// match check and then fails the 6-12 length check. By the length check pasAgain
			// already equals pas, so only pas is measured.
			if (TextUtils.isEmpty(old)) {
				ToastUtils.showToast("请输入原密码", 100);
			} else if (TextUtils.isEmpty(pas)) {
				ToastUtils.showToast("密码不能为空", 100);
			} else if (!pas.equals(pasAgain)) {
				ToastUtils.showToast("两次密码输入不一致，请重新输入", 100);
			} else if (pas.length() < 6 || pas.length() > 12) {
				ToastUtils.showToast("请输入6-12位密码", 100);
			} else {
				updatePassword(old, pas);
			}
			break;
		case R.id.btn_title_left:
			onBackPressed();
			break;
		}
	}

	/**
	 * The handler is created while the activity is being constructed. The callbacks below only
	 * post messages, so toasts and finish() always run on this handler's thread, whatever thread
	 * the HTTP callbacks use.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			stopLoading();
			String result = "" + msg.obj;
			switch (msg.what) {
			case 1:
				LogUtil.e("修改密码", result);
				// If the body is not JSON, or has no msg or flag, the exception is only printed;
				// the dialog is already closed and the page stays open.
				try {
					JSONObject obj = new JSONObject(result);
					ToastUtils.showToast(obj.getString("msg"), 100);
					if ("200".equals(obj.getString("flag"))) {
						finish();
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

	private void updatePassword(String old, String pas) {
		startLoading();
		// Read from stored preferences with "" as the default, and sent as it is.
		String userId = (String) SharedPreferencesUtils.getParam("userId", "");
		String[] keypass = {"userId", "oldPassword", "newPassword"};
		String[] valuepass = {userId, old, pas};
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/tywl/" + InterfaceData.PASS_AGAIN, keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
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
