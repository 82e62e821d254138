/*
 * Runs the forgot-password screen: the user enters a phone number, requests an SMS code, then
 * submits the code with a new password typed twice. Requesting a code is a two-step chain: first
 * the server timestamp is fetched, then the code is requested with that timestamp as the secret.
 * Each network callback posts a numbered message to one Handler, which turns replies into toasts,
 * the countdown or navigation. A 60-second resend countdown is saved in MyApplication's static
 * time fields on every tick, so leaving and reopening the screen continues the countdown instead
 * of restarting it.
 */
package com.quadevan.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quadevan.logistics.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.MyApplication;
import com.yu.utils.ToastUtils;
import com.yu.utils.Verify;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetActivity extends BaseActivity {
    /**
     * Message codes for the handler. The codes 1 (timestamp), 2 (request error) and 3 (no network)
     * are used as bare literals alongside these two.
     */
    private static final  int CODE_GET_CODE = 10;
    private static final  int RESET_PASSWORD = 12;
    @Bind(R.id.activity_forget_phone)
    EditText userPhone;
    @Bind(R.id.activity_forgrt_password)
    EditText password;
    @Bind(R.id.activity_forgrt_send_code)
    Button sendCodej;
    @Bind(R.id.activity_forgrt_tijiao)
    Button tijiao;
    @Bind(R.id.activity_forgrt_password_again)
    EditText passwordAgain;
    @Bind(R.id.activity_forget_titlebar)
    BaseTitleBar titleBar;
    @Bind(R.id.to_regist)
    TextView toRegist;
    @Bind(R.id.activity_forgrt_code)
    EditText phoneCode;
    /**
     * Milliseconds left on the countdown, updated on each tick.
     */
    public long count;
    /**
     * Phone number from the last send-code or submit click. getDataFromSer and ForgetPassWord send
     * this field rather than reading the input box.
     */
    private String phone = "";
    @Override
    public int findViewByLayout() {
        return R.layout.activity_forget;
    }

    @Override
    public void initData() {
        titleBar.setTitle("忘记密码");
        setImmerseLayout(titleBar.
                layout_title);
        // MyApplication.time holds the wall-clock time of the last tick and is 0 once a countdown
        // has finished. This branch is therefore taken only if a tick happened less than a minute
        // ago; for 0 the difference is the whole current time, so the else branch runs.
        if (System.currentTimeMillis() - MyApplication.time < 1000 * 60){
            long elapsed= System.currentTimeMillis()- MyApplication.time;
            // Elapsed time is cut to whole seconds before being subtracted from the remaining time
            // saved at that tick. For example, time2 = 45000 and 3700 ms since the tick give
            // elapsed 3000 and a new 42000 ms countdown, started at once so the button stays
            // locked.
            elapsed = (elapsed/1000)* 1000;
            time =new TimeCount(MyApplication.time2- elapsed,1000);
            time.start();
        }else{
            // A fresh 60 s timer is created but not started; it starts only when the server
            // confirms that a code was sent.
            time = new TimeCount(60*1000, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        time.cancel(); // 离开页面时停止倒计时，再进入时按 MyApplication.time 接着倒计时
        super.onDestroy();
    }

    @Override
    public void addListener() {
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
        super.addListener();
    }
    @OnClick({R.id.activity_forgrt_send_code, R.id.activity_forgrt_tijiao, R.id.to_regist})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.activity_forgrt_send_code:
                //发送验证码
                phone = userPhone.getText()+"";
                // Send-code checks only the phone, first for empty and then for format, before any
                // request is made.
                if(TextUtils.isEmpty(phone)){
                    ToastUtils.showToast("请填写手机号", 100);
                }else {
                    if(Verify.isMobileNum(phone)){ //验证手机号码合法性
                        // 向服务器发送请求 获取验证码
                        getTimeCode(phone);
                    }else{
                        ToastUtils.showToast("请输入正确的手机号", 100);
                    }

                }
                break;
            case R.id.activity_forgrt_tijiao:
                //提交信息
                String ediCode = phoneCode.getText()+"";
                String pas = password.getText()+"";
                String pasAgain = passwordAgain.getText()+"";
                phone = userPhone.getText()+""; // 以输入框中的手机号提交
                // Submit checks run in this order and stop at the first failure: code, password,
                // confirmation, match (clears both password boxes), phone format (clears the phone
                // box), then length. For example, a code, a valid phone and a matching 5-character
                // password fail only the final 6 to 12 length check.
                if (TextUtils.isEmpty(ediCode)) {
                    ToastUtils.showToast("验证码不能为空", 100);
                } else if (TextUtils.isEmpty(pas)) {
                    ToastUtils.showToast("密码不能为空", 100);
                } else if (TextUtils.isEmpty(pasAgain)) {
                    ToastUtils.showToast("请再次输入密码", 100);
                } else if (!pas.equals(pasAgain)) {
                    ToastUtils.showToast("两次密码输入不一致，请重新输入", 100);
                    password.setText("");
                    passwordAgain.setText("");
                } else if (!Verify.isMobileNum(phone)){
                    userPhone.setText("");
                    ToastUtils.showToast("请输入合法的账号", 100);
                }else if (pas.length() < 6 || pas.length() > 12) {
                    ToastUtils.showToast("请输入6-12位密码", 100);
                }else {
                    ForgetPassWord(pas,ediCode);
                }
                break;
            case R.id.to_regist:
                //去注册
                Intent intent = new Intent(this,RegisterActivity.class);
                startActivity(intent);
                break;
        }
    }
    //获取时间戳  即服务器时间
    private void getTimeCode(String phone) {
        // First step of the code request: handler case 1 passes the server's timestamp on as the
        // secret for getDataFromSer. The handler stops the loading indicator on every reply.
        startLoading();
        LogUtil.e("时间戳手机号", phone + "===");
        HttpConnectUtil.sendPost("http://203.0.113.14:8080/tywl/api/login/getCurSysTimestamp",
                new String[]{"phone"}, new String[]{phone}, new HttpConnectUtil.HttpCallbackListener() {
                    @Override
                    public void onSuccess(String mystr) {
                        // Results are posted to the handler so that toasts, the timer and
                        // navigation run on the thread that created it, which is the activity's
                        // main thread.
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        msg.obj = mystr;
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


    /**
     * Every message first hides the loading indicator, then branches on its code. Each JSON reply
     * is expected to carry a flag, where "200" means success, and a msg text that is shown to the
     * user.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            stopLoading();
            // For codes 2 and 3, obj is not set and this becomes the text "null", but those cases
            // do not read it.
            String msgTxt = msg.obj + "";
            switch (msg.what) {
                case 1: //获取时间戳
                    LogUtil.e("验证码前获取时间戳", msgTxt);
                    // An empty reply produces no toast at all. A reply that is not valid JSON, or
                    // that lacks flag or msg, ends in the generic server-error toast.
                    if (!TextUtils.isEmpty(msgTxt)) {
                        try {
                            JSONObject obj = new JSONObject(msgTxt);
                            String flag = obj.getString("flag");
                            if ("200".equals(flag)) {
                                // On success, the msg field carries the timestamp, which becomes
                                // the secret of the code request.
                                String secret = obj.getString("msg");
                                getDataFromSer(secret);
                            } else {
                                ToastUtils.showToast(obj.getString("msg"), 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showToast("服务器异常", 100);
                        }
                    }

                    break;
                case CODE_GET_CODE:
                    // 获取验证码
                    LogUtil.e("获取验证码", msgTxt);
                    if (!TextUtils.isEmpty(msgTxt)) {
                        try {
                            JSONObject obj = new JSONObject(msgTxt);
                            String msgw = obj.getString("msg");
                            String flag = obj.getString("flag");
                            if ("200".equals(flag)) {
                                ToastUtils.showToast(msgw, 100);
                                // The countdown begins only after the server confirms the code was
                                // sent, and it locks the send button.
                                time.start();
                            } else {
                                ToastUtils.showToast(msgw, 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showToast("服务器异常", 100);
                        }
                    }
                    break;
                case RESET_PASSWORD:
                    LogUtil.e("忘记密码", msgTxt);
                    if (!TextUtils.isEmpty(msgTxt)) {
                        try {
                            JSONObject obj = new JSONObject(msgTxt);
                            String msgw = obj.getString("msg");
                            String flag = obj.getString("flag");
                            if ("200".equals(flag)) {
                                ToastUtils.showToast(msgw, 100);
                                // After a successful reset, the login screen is opened and this
                                // screen is closed, so pressing back does not return here.
                                mystartActivity(LoginActivity.class);
                                finish();
                            } else {
                                ToastUtils.showToast(msgw, 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showToast("服务器异常", 100);
                        }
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

    private void getDataFromSer(String timeCode) {
        startLoading();
        LogUtil.e("验证码手机号", phone + "===");
        LogUtil.e("验证码时间戳", timeCode + "===");
        // Second step: sends the phone (the field set at click time), the code type and the server
        // timestamp as secret. The reply arrives as CODE_GET_CODE.
        HttpConnectUtil.sendPost("http://203.0.113.14:8080/tywl/api/login/getMsgCode",
                new String[]{"phone", "msgCodeType", "secret"}, new String[]{phone,"forgetPwd ",timeCode},
                new HttpConnectUtil.HttpCallbackListener() {
                    @Override
                    public void onSuccess(String mystr) {
                        Message msg = handler.obtainMessage();
                        msg.what = CODE_GET_CODE;
                        msg.obj = mystr;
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
    // 修改密码接口
    protected void ForgetPassWord(String pas, String ediCode) {
        startLoading();
        // Keys and values are parallel arrays matched by position. Here phone is the value read
        // from the input box at submit time.
        String[] keypass = {"phone", "msgCode", "passWord"};
        String[] valuepass = {phone,ediCode,pas};
        LogUtil.e("用户手机号", phone + "===");
        LogUtil.e("用户验证码", ediCode+ "===");
        HttpConnectUtil.sendPost("http://203.0.113.14:8080/tywl/api/login/updateForgetPwd", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String mystr) {
                Message msg = handler.obtainMessage();
                msg.what = RESET_PASSWORD;
                msg.obj = mystr;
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
    /*定义一个倒计时的内部类*/
    private TimeCount time ;

    /**
     * Drives the resend button. While running, it keeps the button disabled and shows the seconds
     * left; when finished, it re-enables the button.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {//计时完毕时触发
            MyApplication.time = 0;// 计时已结束，再进入时不再接着倒计时
            sendCodej.setText("重新获取验证码");
            sendCodej.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Clickability is set again on every tick, so a countdown resumed in initData also
            // disables the button.
            sendCodej.setClickable(false);
            count = millisUntilFinished;
            MyApplication.time = System.currentTimeMillis();// 离开界面后再进入时接着倒计时
            MyApplication.time2 = millisUntilFinished;
            // Integer division drops the fraction, so 42999 ms left shows as 42.
            sendCodej.setText(millisUntilFinished / 1000 + "秒");
        }

    }
}
