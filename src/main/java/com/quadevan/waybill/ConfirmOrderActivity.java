/*
 * Confirms and pays for a waybill order. initData reads the order id and an optional payWay extra,
 * then fetches the user's coupon state and, unless the order is contract-paid, whether the user
 * has a contract. The user picks one payment method, can add insurance by submitting a declared
 * value whose fee is fetched from the server, and can choose a coupon or an insurance product in
 * other screens. Every network call posts its outcome as a Message to one Handler, which stops
 * loading and updates the views on the main thread. The sure button posts the choices to
 * getPayParam, and the reply is routed by payWay to WeChat, Alipay, the offline invoice screen or
 * a plain close.
 */
package com.quadevan.waybill;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quadevan.bean.GetUserCouponsInfoBean;
import com.quadevan.logistics.R;
import com.quadevan.logistics.mycenter.ProductParameterDetailsActivity;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.pay.alipay.client.Alipay;
import com.yu.pay.weixin.WXPay;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认支付页面
 *
 */
public class ConfirmOrderActivity extends BaseActivity {

    /**
     * Fields marked with Bind are filled by ConfirmOrderActivity$$ViewBinder, which assigns them
     * directly, so they stay null until binding runs and cannot be private.
     */
    @Bind(R.id.activity_confirm_order_title)
    BaseTitleBar title;

    @Bind(R.id.activity_confirm_baoxian)
    CheckedTextView checkBaoXian;

    @Bind(R.id.activity_confirm_order_hetong)
    CheckedTextView checkHetong;

    /**
     * The four payment CheckedTextViews, checkHetong, checkAlipay, checkWeChat and offline, act as
     * one radio group: myClick checks exactly one of them and sets payWay to match.
     */
    @Bind(R.id.activity_confirm_order_alipay)
    CheckedTextView checkAlipay;

    @Bind(R.id.activity_confirm_order_wechat)
    CheckedTextView checkWeChat;

    @Bind(R.id.activity_confirm_order_offline)
    CheckedTextView offline;

    @Bind(R.id.activity_confirm_order_ticket)
    CheckedTextView ticket;

    /**
     * Must be checked for sure to send the payment request; initData checks it, and myClick
     * recolors sure as it toggles.
     */
    @Bind(R.id.activity_confirm_order_read)
    CheckedTextView read;

    /**
     * Shows the fetched insurance fee as +￥ followed by baoPrice. When insurance is on, sure tests
     * this label text, not baoPrice, for emptiness.
     */
    @Bind(R.id.activity_confirm_order_baoxianfeiyong)
    TextView tvBaoXianPrice;

    @Bind(R.id.ll_choose)
    LinearLayout ll_choose;/**布局可点击**/

    @Bind(R.id.shenmingjiazhi_layout)
    LinearLayout shenmingjiazhi_layout;/**布局1**/

    @Bind(R.id.activity_confirm_order_shengming_jiazhi)
    EditText edPrice;//申明价值EditText

    @Bind(R.id.activity_confirm_yhq)
    CheckedTextView activity_confirm_yhq;/**选择的优惠券**/

    @Bind(R.id.baoxianfeiyong_layout)
    LinearLayout baoxianfeiyong_layout;

    @Bind(R.id.activity_confirm_order_sure)
    TextView sure;

    @Bind(R.id.activity_confirm_order_insurance)
    TextView tv_insurance;/**选择保险TextView**/

    /**
     * 是否吨车
     **/
    private String isTon = "";
    /**
     * 是否加油卡
     **/
    private String isGasCard = "";

    /**
     * Order id from the launching intent's id extra, sent as the id parameter of getPayParam.
     */
    private String id = "";

    /**
     * 支付方式
     **/
    private String payWay = "alipay";
    /**
     * 是否优惠券
     **/
    private String isCoupon = "0";

    /**
     * 保险id
     **/
    private String insuranceId = "";

    /**
     * Message codes for handler. Together with the codes declared further down, the values 1, 2,
     * 3, 10, 12, 14 and 20 are all distinct, so handleMessage can tell each reply apart. This 10
     * is a Message what value and is unrelated to the request code 10 used for the insurance
     * screen.
     */
    private static final int SERVICE_HTTP = 10;

    /**
     * 保险费用
     **/
    private String baoPrice = "";
    /**
     * 获取优惠券信息
     **/
    private static final int GET_COUPONS_INFO = 12;

    /**
     * 获取保险金额
     **/
    private static final int GET_INSURANCE = 14;


    private final int GET_HETONG = 20; //获取合同

    /**
     * Empty until the coupon screen returns an id. getPayInfo sends it as is, so an order without
     * a coupon goes out with an empty couponId.
     */
    private String couponId = "";

    @Override
    public int findViewByLayout() {
        return R.layout.activity_confirm_order;
    }

    @SuppressLint("NewApi")
    @Override
    public void initData() {
        super.initData();
        title.setTitle("确认下单");
        id = getIntent().getStringExtra("id");
        setImmerseLayout(title.layout_title);
        // Matches the initial payWay of alipay, so the visible selection and the value sent agree
        // before the user taps anything.
        checkAlipay.setChecked(true);
        read.setChecked(true);
        //获取用户优惠券
        getUserCouponsInfo();
        // A payWay extra of contract locks the screen to contract payment; any other value or no
        // value leaves all methods open.
        String pway = getIntent().getExtras().getString("payWay", "");
        //如果合同支付
        if (!TextUtils.isEmpty(pway) && "contract".equals(pway)) {
            checkAlipay.setVisibility(View.GONE);
            checkWeChat.setVisibility(View.GONE);
            offline.setVisibility(View.GONE);
            checkHetong.setVisibility(View.VISIBLE);
            checkHetong.setChecked(true);
            payWay = "contract";
        } else {
            checkAlipay.setVisibility(View.VISIBLE);
            checkWeChat.setVisibility(View.VISIBLE);
            offline.setVisibility(View.VISIBLE);
            checkHetong.setVisibility(View.VISIBLE);
            // This and getUserCouponsInfo both post to the same handler, so their replies can
            // arrive in either order; one touches ticket and the other checkHetong.
            getIsHetong();
        }
    }

    @Override
    public void addListener() {
        title.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        edPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The declared value requests a fee only from the keyboard: the IME send action or a
        // hardware Enter key.
        edPrice.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {

                    // An IME action arrives with a null event and is treated as key-up. A real
                    // Enter key produces down and up events, and only the up event requests the
                    // fee, so one press sends one request. Both are reported as handled, so the
                    // editor takes no further action on them.
                    switch (event == null ? KeyEvent.ACTION_UP : event.getAction()) {
                        case KeyEvent.ACTION_UP:
                            String price = edPrice.getText() + "";
                            if (TextUtils.isEmpty(price)) {
                                ToastUtils.showToast("请输入申明价值", 100);
                            } else {
                                // There is no numeric check here: any non-empty text, such as 5000
                                // or abc, is sent as the price parameter.
                                getInsurance(price);
                            }
                            break;
                    }
                    handled = true;
                }
                return handled;
            }
        });
        super.addListener();
    }

    /**
     * One handler for the clickable views, chosen by view id; these are the same eleven ids the
     * ViewBinder wires to this method.
     */
    @OnClick({R.id.activity_confirm_order_alipay, R.id.activity_confirm_order_wechat, R.id.activity_confirm_order_hetong, R.id.activity_confirm_order_offline, R.id.activity_confirm_order_sure, R.id.activity_confirm_order_ticket, R.id.activity_confirm_baoxian, R.id.activity_confirm_order_read, R.id.service_https
            , R.id.ll_choose, R.id.activity_confirm_yhq})
    public void myClick(View view) {
        switch (view.getId()) {
            // Each of the four payment cases sets payWay and checks exactly one payment view,
            // keeping the visible selection and the value sent in step.
            case R.id.activity_confirm_order_alipay:
                payWay = "alipay";
                checkAlipay.setChecked(true);
                checkWeChat.setChecked(false);
                offline.setChecked(false);
                checkHetong.setChecked(false);
                break;
            case R.id.activity_confirm_order_wechat:
                payWay = "wechat";
                checkAlipay.setChecked(false);
                checkWeChat.setChecked(true);
                offline.setChecked(false);
                checkHetong.setChecked(false);
                break;
            case R.id.activity_confirm_order_offline:
                payWay = "offline";
                checkAlipay.setChecked(false);
                checkWeChat.setChecked(false);
                offline.setChecked(true);
                checkHetong.setChecked(false);
                break;
            case R.id.activity_confirm_order_hetong://合同支付
                payWay = "contract";
                checkAlipay.setChecked(false);
                checkWeChat.setChecked(false);
                offline.setChecked(false);
                checkHetong.setChecked(true);
                break;
            case R.id.activity_confirm_order_ticket:
                // Flips the coupon check; its state is read into isCoupon only when sure is
                // pressed.
                ticket.setChecked(ticket.isChecked() ? false : true);
                break;
            case R.id.activity_confirm_baoxian:
                // Turning insurance off hides both insurance rows but keeps the typed value and
                // baoPrice. While the check is off, getPayInfo sends empty strings for both, and
                // the kept values are used again once insurance is turned back on.
                if (checkBaoXian.isChecked()) {
                    checkBaoXian.setChecked(false);
                    shenmingjiazhi_layout.setVisibility(View.GONE);
                    baoxianfeiyong_layout.setVisibility(View.GONE);
                } else {
                    checkBaoXian.setChecked(true);
                    shenmingjiazhi_layout.setVisibility(View.VISIBLE);
                    baoxianfeiyong_layout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.activity_confirm_yhq://选择优惠券
                // Request code 101 must match onActivityResult, which also expects result code 101
                // from the coupon screen.
                Intent intent = new Intent(this, SelectCouponsActivity.class);
                startActivityForResult(intent, 101);
                break;
            case R.id.ll_choose://选择保险
                // Request code 10 links the insurance screen's reply to the second and third
                // branches of onActivityResult.
                intent = new Intent(this, ChoiceBaoXianActivity.class);
                startActivityForResult(intent, 10);
                break;

            case R.id.activity_confirm_order_read:
                // The colors only change how sure looks. sure stays clickable, and its case does
                // nothing while this is unchecked.
                read.setChecked(read.isChecked() ? false : true);
                if (!read.isChecked()) {
                    sure.setBackgroundColor(Color.parseColor("#a1b2f9"));
                } else {
                    sure.setBackgroundColor(Color.parseColor("#5172ff"));
                }
                break;
            case R.id.service_https://服务协议
                systemParams();
                break;
            case R.id.activity_confirm_order_sure:
                isCoupon = ticket.isChecked() ? "1" : "0";

                if (read.isChecked()) {//是否选择阅读协议

                    // With insurance on, the fee label and the declared value must both be
                    // non-empty, or a toast is shown and nothing is sent.
                    if (checkBaoXian.isChecked()) {//是否选择保险

                        String insurancePrice = tvBaoXianPrice.getText() + "";//保险金额
                        String insuranceRemark = edPrice.getText() + "";//申明价值

                        if (!TextUtils.isEmpty(insurancePrice) && !TextUtils.isEmpty(insuranceRemark)) {
                            getPayInfo();
                        } else {
                            ToastUtils.showToast("请输入相关信息", 100);
                        }

                    } else {
                        getPayInfo();
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Starts WeChat payment with the app id and the server's pay parameters. On success the
     * activity finishes with result code 103 for its caller. Errors are only printed and cancel
     * does nothing, so the user stays on this screen and can press sure again.
     */
    protected void wchatpay(String wx_appid, String pay_param) {
        WXPay wxPay = WXPay.init(ConfirmOrderActivity.this, wx_appid);  //初始化微信支付
        wxPay.doPay(pay_param, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                Log.e("wxpay", "---------ok");
                setResult(103);
                finish();
                ToastUtils.showToast("支付成功！", 100);
            }

            @Override
            public void onError(int error_code) {
                System.out.println("wx==" + error_code);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Works like wchatpay: result 103 and finish on success, while the dealing, error and cancel
     * callbacks leave the screen open. The callbacks are registered in the constructor before
     * doPay starts the payment.
     */
    protected void aliPay(String pay_param) {
        Alipay alipay = new Alipay(ConfirmOrderActivity.this, pay_param, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {    //支付成功
                Log.e("alipay", "---------ok");
                setResult(103);
                finish();
                ToastUtils.showToast("支付成功！", 100);
            }

            @Override
            public void onDealing() {//处理中

            }

            @Override
            public void onError(int error_code) {//支付失败
            }

            @Override
            public void onCancel() {//支付取消

            }
        });
        alipay.doPay();
    }

    /**
     * Shared codes: SERVICE_PAY marks a getPayParam reply, and ERROR_SERVICE and NO_NET are posted
     * by all five request methods.
     */
    private static final int SERVICE_PAY = 1;
    private static final int ERROR_SERVICE = 2;
    private static final int NO_NET = 3;

    /**
     * Sends the current choices to getPayParam. key and value are parallel arrays read by index,
     * so a new parameter needs an entry at the same position in both. With insurance on, baoPrice
     * from the last fee reply and the current edPrice text are sent; for example, typing 5000 and
     * getting fee data 12 sends insurancePrice 12 and insuranceRemark 5000.
     */
    private void getPayInfo() {
        startLoading();

        String insuranceRemark = checkBaoXian.isChecked() ? edPrice.getText() + "" : "";//申明价值
        LogUtil.e("保险金额", "保险金额=" + baoPrice);
        LogUtil.e("输入的保价价格", "输入的保价价格=" + insuranceRemark);
        String[] key = {"id", "payWay", "couponId", "insurancePrice", "insuranceRemark"};
        String[] value = {id, payWay, couponId, checkBaoXian.isChecked() ? baoPrice : "", insuranceRemark};
        // The callbacks only post Messages; all view work happens afterwards in handleMessage on
        // the handler's thread.
        HttpConnectUtil.sendPost("http://203.0.113.10:8080/app/api/waybill/getPayParam", key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = SERVICE_PAY;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                Message msg = handler.obtainMessage();
                msg.what = ERROR_SERVICE;
                handler.sendMessage(msg);
            }

            @Override
            public void notNet() {
                Message msg = handler.obtainMessage();
                msg.what = NO_NET;
                handler.sendMessage(msg);
            }
        });
    }


    /**
     * 选择优惠券、保险返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The coupon screen must return result code 101 with an id extra; any other outcome keeps
        // the previous couponId and label.
        if (101 == requestCode && 101 == resultCode) {
            couponId = data.getStringExtra("id");
            activity_confirm_yhq.setText("选择优惠券(已选择)");
        } else if (null != data && 10 == requestCode && 10 == resultCode) {
            // The insurance screen must return result 10 with data. Any other outcome for request
            // 10, such as a back press, clears insuranceId and resets the label.
            insuranceId = data.getStringExtra("id");
            tv_insurance.setText("￥" + data.getStringExtra("name"));
        } else if (10 == requestCode) {
            insuranceId = "";
            tv_insurance.setText("请选择");
        }
    }


    /**
     * 处理网络请求返回的数据
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // The handler is created while the activity is constructed on the main thread, so this
        // runs there whatever thread HttpConnectUtil calls back on. Loading stops for every code
        // before any parsing. msg.obj is null for the error codes, which turns message into the
        // string null; those cases never read it.
        @Override
        public void handleMessage(Message msg) {
            stopLoading();
            String message = msg.obj + "";
            LogUtil.e("order", message);
            JSONObject job;
            switch (msg.what) {
                case SERVICE_PAY:
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            job = new JSONObject(message);
                            // payWay is read when the reply arrives, not when sure was pressed, so
                            // the branch follows the current selection. Any flag other than 200
                            // shows the server's msg.
                            if ("200".equals(job.getString("flag"))) {
                                if ("wechat".equals(payWay)) {
                                    String pay_param = job.getString("data");
                                    wchatpay("YOUR_WECHAT_APP_ID", pay_param);//微信支付
                                } else if ("alipay".equals(payWay)) {
                                    String pay_param = job.getString("data");
                                    aliPay(pay_param);//阿里支付
                                } else if ("offline".equals(payWay)) {
                                    // The static listener is notified first so that registered
                                    // code can react to an offline order; then the invoice screen
                                    // opens and this one closes.
                                    if (finishListener != null) {
                                        finishListener.onFinish();
                                    }
                                    mystartActivity(InvoiceDataActivity.class);
                                    onBackPressed();
                                } else if ("contract".equals(payWay)) {
                                    // Contract payment has no client-side payment step, so a 200
                                    // reply is treated as paid.
                                    onBackPressed();
                                    ToastUtils.showToast("支付成功!", 100);
                                }
                            } else {
                                ToastUtils.showToast(job.getString("msg"), 100);
                            }
                        } catch (JSONException e) {
                            // A missing key or malformed body only prints the trace; loading was
                            // already stopped at the top.
                            e.printStackTrace();
                        }
                    }
                    break;
                case ERROR_SERVICE:
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case NO_NET:
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
                case SERVICE_HTTP:
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            job = new JSONObject(message);
                            if ("200".equals(job.getString("flag"))) {
                                String content = job.getString("data");
                                // Empty data shows a toast instead of opening an empty details
                                // screen.
                                if (!TextUtils.isEmpty(content)) {

                                    Bundle bundle = new Bundle();
                                    bundle.putString("content", content);
                                    mystartActivity(ProductParameterDetailsActivity.class, bundle);

                                } else {
                                    ToastUtils.showToast("暂无相关信息", 100);
                                }
                            } else {
                                ToastUtils.showToast(job.getString("msg"), 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case GET_COUPONS_INFO://获取用户优惠券信息
                    LogUtil.e("获取用户优惠券信息", message);
                    if (!TextUtils.isEmpty(message)) {
                        Gson gson = new Gson();
                        GetUserCouponsInfoBean bean;
                        try {
                            bean = gson.fromJson(message, GetUserCouponsInfoBean.class);
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showToast("服务器异常", 100);
                            break;
                        }
                        if ("200".equals(bean.getFlag())) {
                            if (null != bean.getData()) {
                                // Only an isCoupon of 0 hides the coupon option; any other value,
                                // including null, shows it with couponPrice in its text.
                                if ("0".equals(bean.getData().getIsCoupon())) {//无优惠券
                                    ticket.setVisibility(View.GONE);
                                } else {//有优惠券
                                    ticket.setVisibility(View.VISIBLE);
                                    ticket.setText("使用优惠券 可低" + bean.getData().getCouponPrice() + "元");
                                }
                            }
                        }
                    }
                    break;
                case GET_INSURANCE://获取保险金额
                    LogUtil.e("获取保险金额", message);
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            job = new JSONObject(message);
                            if ("200".equals(job.getString("flag"))) {
                                // baoPrice keeps the server's string and is what getPayInfo sends
                                // as insurancePrice. The label adds a +￥ prefix, so data 12 shows
                                // +￥12.
                                baoPrice = job.getString("data");
                                tvBaoXianPrice.setText("+￥" + baoPrice);
                            } else {
                                ToastUtils.showToast(job.getString("msg"), 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case GET_HETONG://是否签订合同
                    LogUtil.e("获取合同", message);
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            JSONObject obj = new JSONObject(message);
                            // The three keys are read before visibility changes, so a reply
                            // missing any of them leaves checkHetong as it was. Only a contract
                            // value of 1 keeps the contract option visible; any other value hides
                            // it.
                            String contract = obj.getString("contract");//是否签订合同
                            isTon = obj.getString("isTon");//是否是吨车
                            isGasCard = obj.getString("isGasCard");//是否是加油卡
                            if ("1".equals(contract)) {
                                checkHetong.setVisibility(View.VISIBLE);
                            } else {
                                checkHetong.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fetches a system code value by a fixed code name. The reply is handled under SERVICE_HTTP
     * and opens a details screen when its data is non-empty.
     */
    private void systemParams() {
        startLoading();
        String codeName = "17";
        String[] keypass = {"codeName"};
        String[] valuepass = {codeName};
        HttpConnectUtil.sendPost("http://203.0.113.10:8080/app/api/system/getCodeValue", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = SERVICE_HTTP;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                Message msg = handler.obtainMessage();
                msg.what = ERROR_SERVICE;
                handler.sendMessage(msg);
            }

            @Override
            public void notNet() {
                Message msg = handler.obtainMessage();
                msg.what = NO_NET;
                handler.sendMessage(msg);
            }
        });
    }


    /**
     * 获取用户优惠券信息
     */
    private void getUserCouponsInfo() {
        startLoading();
        // userId defaults to an empty string when none is stored, and is sent as createById in
        // either case.
        String userId = (String) SharedPreferencesUtils.getParam("userId", "");
        String[] keypass = {"createById"};
        String[] valuepass = {userId};
        HttpConnectUtil.sendPost("http://203.0.113.10:8080/app/api/couponsApi/getCouponsByUser", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = GET_COUPONS_INFO;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                Message msg = handler.obtainMessage();
                msg.what = ERROR_SERVICE;
                handler.sendMessage(msg);
            }

            @Override
            public void notNet() {
                Message msg = handler.obtainMessage();
                msg.what = NO_NET;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取保险金额
     **/
    private void getInsurance(String price) {
        // price is the raw edPrice text. The reply arrives as GET_INSURANCE and replaces baoPrice
        // and the fee label.
        startLoading();

        String[] keypass = {"price"};
        String[] valuepass = {price};
        HttpConnectUtil.sendPost("http://203.0.113.10:8080/app/api/system/getInsurance", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = GET_INSURANCE;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                Message msg = handler.obtainMessage();
                msg.what = ERROR_SERVICE;
                handler.sendMessage(msg);
            }

            @Override
            public void notNet() {
                Message msg = handler.obtainMessage();
                msg.what = NO_NET;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取是否合同
     **/
    private void getIsHetong() {
        startLoading();
        // Same stored userId as the coupon lookup, sent here under the key userId.
        String userId = (String) SharedPreferencesUtils.getParam("userId", "");
        String[] keypass = {"userId"};
        String[] valuepass = {userId};
        HttpConnectUtil.sendPost("http://203.0.113.10:8080/app/api/waybill/findIfContract", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = GET_HETONG;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                Message msg = handler.obtainMessage();
                msg.what = ERROR_SERVICE;
                handler.sendMessage(msg);
            }

            @Override
            public void notNet() {
                Message msg = handler.obtainMessage();
                msg.what = NO_NET;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Callback run by handleMessage after a successful offline order.
     */
    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * Static, so one listener is shared by all instances of this activity and stays set until
     * replaced through setOnFinishListener. handleMessage checks it for null before calling it.
     */
    public static OnFinishListener finishListener;

    public static void setOnFinishListener(OnFinishListener listener) {
        ConfirmOrderActivity.finishListener = listener;
    }
}
