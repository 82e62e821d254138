/*
 * Shows the user's invitation code, first from the locally stored value and then from the server.
 * initView sets up the title bar, shows the stored code and calls getUserCode. The request
 * callback posts a result code to handler, which replaces the text when the server answers with
 * flag "200". The server value is only displayed, not written back to the stored preferences.
 */
package com.quadevan.logistics.mycenter;

import android.annotation.SuppressLint;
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

public class InvitationCodeActivity extends BaseActivity implements  View.OnClickListener {
    private BaseTitleBar appbar;
    @Bind(R.id.code)
    TextView tvCode;
    @Override
    public int findViewByLayout() {
        return R.layout.activity_invitation_code;
    }

    @Override
    public void initView() {
        super.initView();
        // The title bar is looked up directly, not through a binding. addListener uses appbar, so
        // it must run after initView has assigned it.
        appbar = (BaseTitleBar) findViewById(R.id.app_bar);
        appbar.setTitle("邀请码");
        appbar.setTitleColor(getResources().getColor(R.color.white));
        appbar.setBackgroundColor(getResources().getColor(R.color.blue));
        setImmerseLayout(appbar.layout_title);
        // The stored code stays on screen until the request returns; if none was saved the field
        // starts blank.
        String code = (String) SharedPreferencesUtils.getParam("code","");
        tvCode.setText(code);
        getUserCode();
    }


    @Override
    public void addListener() {
        super.addListener();
        appbar.setLeftLayoutClickListener(this);
    }

    /**
     * Only a click reporting the id btn_title_left closes the screen; other ids are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            default:
                break;
        }
    }
    private void getUserCode() {
        startLoading();
        String userId = (String) SharedPreferencesUtils.getParam("userId", "");
        // The server expects the user id under the key "id".
        String[] keypass = {"id"};
        String[] valuepass = {userId};
        HttpConnectUtil.sendPost("http://203.0.113.1:8080/tywl/api/user/getInviteCodeById", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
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

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            stopLoading();
            // For error and no-network messages obj is null, so the logged text is "null".
            String message = "" + msg.obj;
            LogUtil.e("messs",""+message);
            switch (msg.what) {
                case 1:
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            // A reply without a "flag" or "data" field throws here and is only
                            // printed, leaving the shown code unchanged. Any flag other than "200"
                            // also leaves it unchanged.
                            JSONObject job = new JSONObject(message);
                            String state = job.getString("flag");
                            if ("200".equals(state)) {
                                 tvCode.setText(job.getString("data"));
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
                default:
                    break;
            }
        };
    };
}
