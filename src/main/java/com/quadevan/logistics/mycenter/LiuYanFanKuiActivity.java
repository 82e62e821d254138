/*
 * Collects a feedback message and posts it to the server under the stored user name. myClick
 * checks the text and calls userFeedBack, which shows a loading indicator and sends the request.
 * The callback turns success, error and no-network into message codes 1, 2 and 3 for handler.
 * handler hides the indicator and then either closes the screen or shows a toast.
 */
package com.quadevan.logistics.mycenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.quadevan.logistics.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class LiuYanFanKuiActivity extends BaseActivity {
    @Bind(R.id.titlebar)
    BaseTitleBar titlebar;
    @Bind(R.id.ed_content)
    EditText ed_content;
    private File fileImg;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_liuyanfankui;
    }

    @Override
    public void initData() {
        setImmerseLayout(titlebar.layout_title);
        titlebar.setTitle("留言反馈");
    }

    @OnClick({R.id.btn_title_left, R.id.submit})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // Concatenating with "" turns the editable text into a String. Only an empty
                // string is rejected, so text made only of spaces is still sent.
                String content = "" + ed_content.getText();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast("请输入反馈内容", 100);
                } else {
                    userFeedBack(content);
                }
                break;
            case R.id.btn_title_left:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void userFeedBack(String content) {
        startLoading();
        // The stored user name, or "" if none was saved, is sent as createByName next to the
        // content.
        String userName = (String) SharedPreferencesUtils.getParam("userName", "");
        String[] keypass = {"createByName", "content"};
        String[] valuepass = {userName, content};
        HttpConnectUtil.sendPost("http://203.0.113.1:8080/tywl/api/system/addFeedBack", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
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
            // Runs on the looper of the thread that created the activity, so the finish and toast
            // calls happen there. The indicator is hidden for every outcome.
            stopLoading();
            switch (msg.what) {
                case 1:
                    String message = "" + msg.obj;
                    LogUtil.e("留言反馈", "" + message);
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            JSONObject obj = new JSONObject(message);
                            // On flag "200" the screen closes and a success toast is shown;
                            // otherwise the server's "msg" text is shown. A reply missing "flag",
                            // or missing "msg" on failure, throws and is only printed, so no toast
                            // appears.
                            if ("200".equals(obj.getString("flag"))) {
                                finish();
                                ToastUtils.showToast("提交成功", 100);
                            } else {
                                ToastUtils.showToast(obj.getString("msg"), 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case 2:
                    // Error and no-network replies keep the screen open with the typed text, so
                    // the user can submit again.
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;

                default:
                    break;
            }
        }

        ;
    };
}
