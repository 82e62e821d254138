/*
 * Shows the details of one waybill order passed in the starting Intent and offers the actions its
 * state allows. initData reads the order, builds the receipt-image grid adapter and then calls
 * getOrderData. getOrderData fills the texts and uses the state code and payment way to pick which
 * panels and buttons are visible and which labels the two-button bar and the single button carry.
 * myClick later dispatches on the tapped view's id and, for the action buttons, on those label
 * strings, so the labels set in getOrderData decide what each tap does. The network calls
 * (fixOrderStatus and getTime) return through handler, which stops the loading indicator and
 * either updates the screen or finishes with result 102.
 */
package com.quadevan.waybill;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quadevan.bean.YunDanListBean;
import com.quadevan.fahuo.LiJiFaHuoActivity;
import com.quadevan.logistics.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.utils.DialogUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;
import com.yu.view.TextViewTimeCountUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsActivity extends BaseActivity {
    private static final int P0 = 0;
    private static final int P1 = 1;
    private static final int P2 = 2;
    private static final int P3 = 3;
    private static final int P4 = 4;
    /**
     * This is the what-code for the pay-time reply that getTime posts to handler; the
     * status-change and failure replies use the literal codes 1, 2 and 3, so TIME_OK must not take
     * one of those values.
     */
    private static final int TIME_OK = 5;
    private final int CALL_CODE = 10;
    /**
     * Grid adapter over list; it is created once in getAdapter and refreshed in getOrderData with
     * the receipt image paths.
     */
    private CommonAdapter<String> adapter;
    @Bind(R.id.order_details_again)
    TextView again;
    @Bind(R.id.order_details_baoxian_price)
    TextView baoxianPrice;
    @Bind(R.id.btn_evaluate)
    Button btn_evaluate;
    @Bind(R.id.btn_huosun)
    Button btn_huosun;
    @Bind(R.id.activity_order_details_car)
    TextView car;
    @Bind(R.id.order_details_complete)
    TextView complete;
    @Bind(R.id.rder_details_count_down)
    TextView countDown;
    @Bind(R.id.count_down_layout)
    LinearLayout count_down_layout;
    /**
     * Order shown on this screen, deserialized from the "orderData" extra. Its id goes into both
     * server calls and into the extras for the evaluate, loss-report, driver-position and confirm
     * screens.
     */
    private YunDanListBean.YunDanListEntity data;
    @Bind(R.id.bottom_button)
    LinearLayout doubleLayout;
    @Bind(R.id.activity_order_details_end_address)
    TextView endAddress;
    @Bind(R.id.end_name)
    TextView endName;
    @Bind(R.id.gridview)
    GridView gridview;
    @Bind(R.id.gridview_layout)
    LinearLayout gridview_layout;
    @Bind(R.id.order_details_immediately_order)
    TextView immediately;
    @Bind(R.id.activity_order_details_info)
    TextView info;
    @Bind(R.id.activity_order_details_kefu_phone)
    TextView kfPhone;
    @Bind(R.id.layout_bottom_tools)
    LinearLayout layout_bottom_tools;
    @Bind(R.id.layout_carnum)
    LinearLayout layout_carnum;
    @Bind(R.id.ll_baojiajine)
    LinearLayout ll_baojiajine;
    @Bind(R.id.ll_baojiaren)
    LinearLayout ll_baojiaren;
    @Bind(R.id.ll_baoxian)
    LinearLayout ll_baoxian;
    @Bind(R.id.order_details_offer_person)
    TextView offerPerson;
    @Bind(R.id.order_details_offer_phone)
    TextView offerPhone;
    @Bind(R.id.activity_order_details_ordernum)
    TextView ordernum;
    @Bind(R.id.activity_order_details_other)
    TextView other;
    @Bind(R.id.order_details_offer_price)
    TextView price;
    @Bind(R.id.activity_order_details_start_address)
    TextView startAddress;
    @Bind(R.id.start_name)
    TextView startName;
    @Bind(R.id.activity_order_details_time)
    TextView time;
    /**
     * Count-down timers keyed by the TextView they update; the map stays null until getTimeStart
     * runs, which is why onDestroy checks it before cancelling.
     */
    private Map<TextView, TextViewTimeCountUtil> timeMap;
    @Bind(R.id.activity_order_details_titlebar)
    BaseTitleBar titleBar;
    @Bind(R.id.tv_carnum)
    TextView tv_carnum;
    @Bind(R.id.tv_hetong_state)
    TextView tv_hetong_state;
    @Bind(R.id.activity_order_details_reasons)
    TextView tv_reasons;
    @Bind(R.id.rder_details_count_down_tv)
    TextView tv_remind;
    @Bind(R.id.activity_order_details_status)
    TextView tv_status;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_order_details;
    }

    /**
     * The extras are read with no null check, so the starting Intent must carry both "page" and
     * "orderData". getAdapter has to run before getOrderData, because getOrderData hands receipt
     * paths to adapter.refreshData.
     */
    @Override
    public void initData() {
        this.titleBar.setTitle("订单详情");
        setImmerseLayout(this.titleBar.layout_title);
        this.page = getIntent().getExtras().getInt("page");
        this.data = (YunDanListBean.YunDanListEntity) getIntent().getExtras().getSerializable("orderData");
        getAdapter();
        getOrderData(this.data);
    }

    private void getAdapter() {
        // The adapter starts on the empty list field. Each item is a relative image path, which
        // convert appends to a fixed server base path before loading it through
        // GlideImageLoadUtils together with the ic_stub drawable.
        this.adapter = new CommonAdapter<String>(this, this.list, R.layout.item_gridview) {
            public void convert(ViewHolder holder, String imgs) {
                GlideImageLoadUtils.showImageView(OrderDetailsActivity.this, R.drawable.ic_stub, "http://203.0.113.10:8080/tywl/" + imgs, (ImageView) holder.getView(R.id.item_img));
            }
        };
        this.gridview.setAdapter(this.adapter);
    }

    /**
     * Fills the screen from entity in three passes. First come the plain texts, then the
     * state-dependent visibility and button labels. Last come the payment-way overrides and the
     * car-licence row, which run after the state branch and so win over it.
     */
    private void getOrderData(YunDanListBean.YunDanListEntity entity) {
        // The customer-service number comes from SharedPreferences with "" as its default, and kf
        // is also the number that callKf dials.
        this.kf = (String) SharedPreferencesUtils.getParam("kfPhone", "");
        // The text goes through Html.fromHtml so that only the number, inside the font tag, is
        // drawn in blue.
        String msg = "客服电话： <font color='#0095ea'> " + this.kf + "</font>";
        Spanned spanned = Html.fromHtml(msg);
        this.kfPhone.setText(spanned);
        this.ordernum.setText(entity.getWaybillNum());
        this.time.setText("期望装货时间:" + entity.getAddDate());
        this.startName.setText(entity.getStartPeopleName() + "\t\t\t\t" + entity.getStartPeoplePhoto());
        this.startAddress.setText(
                entity.getStartProvinces() + entity.getStartCity() + entity.getStartArea() + entity.getAddAddress());
        this.endName.setText(entity.getEndPeopleName() + "\t\t\t\t" + entity.getEndPeoplePhoto());
        this.endAddress.setText(
                entity.getEndProvinces() + entity.getEndCity() + entity.getEndArea() + entity.getOutAddress());
        this.car.setText("期望运输车辆：" + entity.getWaybillCar());
        // The goods line skips empty parts and a weight of "0". For example, name "Steel", weight
        // "0", volume "3" and packaging "box" give "Steel,3方,box".
        StringBuffer details = new StringBuffer();
        if (!TextUtils.isEmpty(entity.getGoodsName())) {
            details.append(entity.getGoodsName());
        }
        if (!(TextUtils.isEmpty(entity.getGoodsWeight()) || "0".equals(entity.getGoodsWeight()))) {
            details.append("," + entity.getGoodsWeight() + "吨");
        }
        if (!TextUtils.isEmpty(entity.getGoodsVolume())) {
            details.append("," + entity.getGoodsVolume() + "方");
        }
        if (!TextUtils.isEmpty(entity.getPackaging())) {
            details.append("," + entity.getPackaging());
        }
        this.info.setText("货物信息：" + details.toString());
        // Joins the label, other requirements and remarks with a full-width comma. With an empty
        // label, otherReq "A" and remarks "B", the buffer is "，A，B", and the check below trims it
        // to "A，B". At most one leading comma can occur, because the label is the only part
        // appended without a prefix.
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(entity.getLabel())) {
            stringBuffer.append(entity.getLabel());
        }
        if (!TextUtils.isEmpty(entity.getOtherReq())) {
            stringBuffer.append("，" + entity.getOtherReq());
        }
        if (!TextUtils.isEmpty(entity.getRemarks())) {
            stringBuffer.append("，" + entity.getRemarks());
        }
        String vaule = stringBuffer.toString();
        // When all three parts are empty the row is hidden; otherwise it is prefixed with "其他要求：".
        if (TextUtils.isEmpty(vaule)) {
            this.other.setVisibility(View.GONE);
        } else {
            if (vaule.startsWith("，")) {
                vaule = vaule.substring(1);
            }
            this.other.setText("其他要求：" + vaule);
        }
        // The quoter is the first non-empty value among the broker, driver and leader names. The
        // leader name is used even when it is empty too, which leaves just the "报价人：" prefix.
        if (!TextUtils.isEmpty(entity.getBrokerName())) {
            this.offerPerson.setText("报价人：" + entity.getBrokerName());
        } else if (!TextUtils.isEmpty(entity.getDriverName())) {
            this.offerPerson.setText("报价人：" + entity.getDriverName());
        } else {
            this.offerPerson.setText("报价人：" + entity.getLeaderName());
        }
        // The phone follows the same broker, driver, leader order. userPhone is what the confirm
        // dialog shows and callPhone dials, so it matches the number on screen.
        if (!TextUtils.isEmpty(entity.getBrokerPhone())) {
            this.userPhone = entity.getBrokerPhone();
            this.offerPhone.setText(entity.getBrokerPhone());
        } else if (!TextUtils.isEmpty(entity.getDriPhone())) {
            this.userPhone = entity.getDriPhone();
            this.offerPhone.setText(entity.getDriPhone());
        } else {
            this.userPhone = entity.getLeaderPhone();
            this.offerPhone.setText(entity.getLeaderPhone());
        }
        this.price.setText("￥" + entity.getWaybillPrice());
        if (TextUtils.isEmpty(entity.getInsurancePrice())) {
            this.ll_baoxian.setVisibility(View.GONE);
        } else {
            this.baoxianPrice.setText("￥" + entity.getInsurancePrice());
            this.ll_baoxian.setVisibility(View.VISIBLE);
        }
        // The receipt grid is hidden when isReceipt is "0" or the receipt string is empty.
        // Otherwise the string is split on commas: "a.jpg,b.jpg" gives two images. "," splits to
        // an empty array, because split drops trailing empty strings, and that is the case the
        // length check catches.
        if ("0".equals(entity.getIsReceipt())) {
            this.gridview_layout.setVisibility(View.GONE);
        } else {
            String imgstr = entity.getReceipt();
            if (!TextUtils.isEmpty(imgstr)) {
                String[] img = imgstr.split(",");
                if (img.length > 0) {
                    this.gridview_layout.setVisibility(View.VISIBLE);
                    // list becomes a fixed-size view over the split array, replacing the ArrayList
                    // created with the field.
                    this.list = Arrays.asList(img);
                    this.adapter.refreshData(this.list);
                } else {
                    this.gridview_layout.setVisibility(View.GONE);
                }
            } else {
                this.gridview_layout.setVisibility(View.GONE);
            }
        }
        // Each recognised state code sets some of these: the status and reason texts, the
        // customer-service row, the count-down row, the quoter rows, and the choice between
        // doubleLayout and the single immediately button. It also stores the labels in statusBtn
        // and statusBtn1 that myClick matches on. A code that matches no branch leaves these views
        // as the layout defines them.
        String state = entity.getState();
        if ("8".equals(state)) {
            this.tv_status.setVisibility(View.VISIBLE);
            this.tv_status.setText("该订单已取消");
            this.kfPhone.setVisibility(View.GONE);
            this.count_down_layout.setVisibility(View.GONE);
            // The reason row appears only when remarks exist, yet its text is fixed and does not
            // include the remarks.
            if (!TextUtils.isEmpty(entity.getRemarks())) {
                this.tv_reasons.setText("取消原因：客户取消");
                this.tv_reasons.setVisibility(View.VISIBLE);
            }
            this.ll_baojiaren.setVisibility(View.GONE);
            this.ll_baojiajine.setVisibility(View.GONE);
            this.doubleLayout.setVisibility(View.GONE);
            this.immediately.setVisibility(View.VISIBLE);
            this.statusBtn = "再下一单";
            this.immediately.setText(this.statusBtn);
        } else if ("3".equals(state)) {
            this.count_down_layout.setVisibility(View.GONE);
            this.tv_status.setVisibility(View.GONE);
            this.tv_reasons.setVisibility(View.GONE);
            this.kfPhone.setVisibility(View.VISIBLE);
            // A state "3" order with a price shows the count-down row captioned "支付倒计时" and
            // fetches the remaining time through getTime. Without a price, no timer is requested
            // and the second button reads "再下一单".
            if (!TextUtils.isEmpty(entity.getWaybillPrice())) {
                this.lookDriver = "支付倒计时";
                this.count_down_layout.setVisibility(View.VISIBLE);
                this.tv_remind.setText(this.lookDriver);
                this.ll_baojiaren.setVisibility(View.VISIBLE);
                this.ll_baojiajine.setVisibility(View.VISIBLE);
                this.doubleLayout.setVisibility(View.VISIBLE);
                this.immediately.setVisibility(View.GONE);
                this.statusBtn = "取消订单";
                this.statusBtn1 = "立即下单";
                this.again.setText(this.statusBtn);
                this.complete.setText(this.statusBtn1);
                getTime();
            } else {
                this.ll_baojiaren.setVisibility(View.GONE);
                this.ll_baojiajine.setVisibility(View.GONE);
                this.doubleLayout.setVisibility(View.VISIBLE);
                this.immediately.setVisibility(View.GONE);
                this.statusBtn = "取消订单";
                this.statusBtn1 = "再下一单";
                this.again.setText(this.statusBtn);
                this.complete.setText(this.statusBtn1);
            }
        } else if ("1".equals(state)) {
            this.count_down_layout.setVisibility(View.GONE);
            this.tv_status.setVisibility(View.GONE);
            this.tv_reasons.setVisibility(View.GONE);
            this.kfPhone.setVisibility(View.VISIBLE);
            // With no driver id, only the single button is offered. Once a driver is set, the bar
            // offers "再下一单" and "确认发货", and the latter posts operation "send".
            if (TextUtils.isEmpty(entity.getDriverId())) {
                this.doubleLayout.setVisibility(View.GONE);
                this.immediately.setVisibility(View.VISIBLE);
                this.statusBtn = "再下一单";
                this.immediately.setText(this.statusBtn);
            } else {
                this.doubleLayout.setVisibility(View.VISIBLE);
                this.immediately.setVisibility(View.GONE);
                this.statusBtn = "再下一单";
                this.statusBtn1 = "确认发货";
                this.again.setText(this.statusBtn);
                this.complete.setText(this.statusBtn1);
            }
        } else if ("4".equals(state)) {
            // In state "4" the count-down row becomes a "查看" link. lookDriver is set to "司机位置",
            // the value myClick checks before opening DriverPositionActivity. btn_huosun, and
            // through isCompleteCanClick the complete button, are usable only when hisState is
            // "2".
            this.lookDriver = "司机位置";
            this.count_down_layout.setVisibility(View.VISIBLE);
            this.countDown.setText("查看");
            this.tv_remind.setText(this.lookDriver);
            this.tv_status.setVisibility(View.GONE);
            this.tv_reasons.setVisibility(View.GONE);
            this.kfPhone.setVisibility(View.VISIBLE);
            this.doubleLayout.setVisibility(View.VISIBLE);
            this.immediately.setVisibility(View.GONE);
            this.statusBtn = "再下一单";
            this.statusBtn1 = "确认完成";
            this.again.setText(this.statusBtn);
            this.complete.setText(this.statusBtn1);
            this.btn_huosun.setVisibility(View.VISIBLE);
            if ("2".equals(entity.getHisState())) {
                this.btn_huosun.setTextColor(getResources().getColor(R.color.blue));
                this.btn_huosun.setEnabled(true);
            } else {
                this.btn_huosun.setTextColor(getResources().getColor(R.color.gary_txt));
                this.btn_huosun.setEnabled(false);
            }
            isCompleteCanClick(entity.getHisState());
        } else if ("6".equals(state)) {
            this.tv_status.setVisibility(View.VISIBLE);
            this.tv_status.setText("该订单发生异常");
            this.kfPhone.setVisibility(View.VISIBLE);
            this.count_down_layout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(entity.getExceptionInfo())) {
                this.tv_reasons.setText("异常情况说明：" + entity.getExceptionInfo());
                this.tv_reasons.setVisibility(View.VISIBLE);
            }
            this.ll_baojiaren.setVisibility(View.VISIBLE);
            this.ll_baojiajine.setVisibility(View.VISIBLE);
            this.doubleLayout.setVisibility(View.GONE);
            this.immediately.setVisibility(View.VISIBLE);
            this.statusBtn = "再下一单";
            this.immediately.setText(this.statusBtn);
        } else if ("5".equals(state)) {
            this.tv_status.setVisibility(View.GONE);
            this.tv_reasons.setVisibility(View.GONE);
            this.kfPhone.setVisibility(View.VISIBLE);
            this.count_down_layout.setVisibility(View.GONE);
            this.ll_baojiaren.setVisibility(View.VISIBLE);
            this.ll_baojiajine.setVisibility(View.VISIBLE);
            this.doubleLayout.setVisibility(View.GONE);
            this.immediately.setVisibility(View.GONE);
            this.layout_bottom_tools.setVisibility(View.VISIBLE);
            // This reads shipIsComment from the field data, which initData set to the same object
            // passed in as entity. "0" enables the evaluate button; any other value, null
            // included, shows it as done and disabled.
            if ("0".equals(this.data.getShipIsComment())) {
                this.btn_evaluate.setEnabled(true);
                this.btn_evaluate.setText("评价");
                this.btn_evaluate.setBackgroundColor(getResources().getColor(R.color.blue));
            } else {
                this.btn_evaluate.setEnabled(false);
                this.btn_evaluate.setText("已评价");
                this.btn_evaluate.setBackgroundColor(getResources().getColor(R.color.gary_txt));
            }
        }
        // This runs after the state branch, so an offline-payment order in state "3" ends with the
        // two-button bar and "线下支付" on the second button, whatever that branch chose. The
        // count-down row and the getTime call made there are left as they are. The
        // OnFinishListener in addListener sets the same labels.
        if ("offline".equals(entity.getPayWay()) && "3".equals(state)) {
            this.doubleLayout.setVisibility(View.VISIBLE);
            this.immediately.setVisibility(View.GONE);
            this.immediately.setText("线下支付");
            this.statusBtn = "取消订单";
            this.statusBtn1 = "线下支付";
            this.again.setText(this.statusBtn);
            this.complete.setText(this.statusBtn1);
        }
        // Contract-payment orders show a paid label when contractState is "1" and an unpaid label
        // otherwise. Other payment ways make the label INVISIBLE, which keeps its space in the
        // layout.
        if ("contract".equals(entity.getPayWay())) {
            this.tv_hetong_state.setVisibility(View.VISIBLE);
            if ("1".equals(entity.getContractState())) {
                this.tv_hetong_state.setText("合同支付-已支付");
            } else {
                this.tv_hetong_state.setText("合同支付-未支付");
            }
        } else {
            this.tv_hetong_state.setVisibility(View.INVISIBLE);
        }
        this.tv_carnum.setText(entity.getCarLicence());
        // The licence text is always set, but its row is visible only for states "1", "4", "5" and
        // "6".
        if ("1".equals(state) || "4".equals(state) || "5".equals(state) || "6".equals(state)) {
            this.layout_carnum.setVisibility(View.VISIBLE);
        } else {
            this.layout_carnum.setVisibility(View.GONE);
        }
    }

    /**
     * Gates the complete button on hisState "2", the same value that enables btn_huosun.
     * setClickable(false) keeps taps from reaching myClick, and the grey background marks the
     * button as unavailable.
     */
    private void isCompleteCanClick(String hisState) {
        LogUtil.e("hisState", hisState);
        if ("2".equals(hisState)) {
            this.complete.setClickable(true);
            this.complete.setBackgroundColor(Color.parseColor("#a1b2f9"));
            return;
        }
        this.complete.setClickable(false);
        this.complete.setBackgroundColor(Color.parseColor("#9c9c9c"));
    }

    /**
     * payTime is a whole number of seconds, which the handler has already checked to be non-empty,
     * not "0" and not negative. For "90", recLen becomes 90000 ms, and the timer runs for 89000 ms
     * in 1000 ms ticks on countDown.
     */
    private void getTimeStart(String payTime) {
        this.timeMap = new HashMap<>();
        if (!TextUtils.isEmpty(payTime)) {
            this.countDown.setVisibility(View.VISIBLE);
            long recLen = Long.parseLong(payTime);
            recLen *= 1000;
            LogUtil.e("倒计时时间", recLen + "====");
            TextViewTimeCountUtil tc = this.timeMap.get(this.countDown);
            if (tc != null) {
                tc.cancel();
            }
            TextViewTimeCountUtil tcu = new TextViewTimeCountUtil(recLen - 1000, 1000, this.countDown);
            tcu.start();
            this.timeMap.put(this.countDown, tcu);
        }
    }

    /**
     * Cancels each stored timer, swallowing any exception so that one failing cancel does not stop
     * the rest, and then empties the map; timeMap must be non-null before this is called.
     */
    public void cancelAllTimers() {
        Set<Map.Entry<TextView, TextViewTimeCountUtil>> s = this.timeMap.entrySet();
        Iterator<Map.Entry<TextView, TextViewTimeCountUtil>> it = s.iterator();
        while (it.hasNext()) {
            try {
                Map.Entry<TextView, TextViewTimeCountUtil> pairs = it.next();
                TextViewTimeCountUtil cdt = pairs.getValue();
                cdt.cancel();
            } catch (Exception e) {
            }
        }
        this.timeMap.clear();
    }

    /**
     * Cancels the timers so none keeps updating countDown after the activity is gone. It also
     * clears the listener registered on ConfirmOrderActivity in addListener. Both steps happen
     * before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (this.timeMap != null) {
            cancelAllTimers();
        }
        ConfirmOrderActivity.setOnFinishListener(null);
        super.onDestroy();
    }

    /**
     * The finish listener switches the bottom bar to the offline-payment labels, matching the
     * override in getOrderData, so a later tap on the second button opens InvoiceDataActivity.
     */
    @Override
    public void addListener() {
        this.titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OrderDetailsActivity.this.onBackPressed();
            }
        });
        ConfirmOrderActivity.setOnFinishListener(new ConfirmOrderActivity.OnFinishListener() {
            public void onFinish() {
                LogUtil.e("2222", "刷新成功");
                OrderDetailsActivity.this.doubleLayout.setVisibility(View.VISIBLE);
                OrderDetailsActivity.this.immediately.setVisibility(View.GONE);
                OrderDetailsActivity.this.immediately.setText("线下支付");
                OrderDetailsActivity.this.statusBtn = "取消订单";
                OrderDetailsActivity.this.statusBtn1 = "线下支付";
                OrderDetailsActivity.this.again.setText(OrderDetailsActivity.this.statusBtn);
                OrderDetailsActivity.this.complete.setText(OrderDetailsActivity.this.statusBtn1);
            }
        });
        super.addListener();
    }

    /**
     * These hold empty strings until getOrderData assigns them. An empty statusBtn or statusBtn1
     * matches no label in myClick, so the again and complete buttons do nothing in that case.
     */
    private String kf = "";
    private List<String> list = new ArrayList<>();
    private String lookDriver = "";
    private int page = 0;
    private int resultCode = 0;
    private String statusBtn = "";
    private String statusBtn1 = "";
    private String userPhone = "";

    @OnClick({R.id.order_details_offer_phone, R.id.activity_order_details_kefu_phone, R.id.count_down_layout, R.id.order_details_again, R.id.order_details_complete, R.id.order_details_immediately_order, R.id.btn_huosun, R.id.btn_next_order, R.id.btn_evaluate})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.activity_order_details_kefu_phone:
                // kf is both the dialog text and the number dialed, and the permission check is
                // repeated on each confirm.
                DialogUtils.showDialog("确定拨打电话？", this.kf, this, new View.OnClickListener() {
                    public void onClick(View v) {
                        // Below API 23 CALL_PHONE is granted at install, so the app dials
                        // directly. Request code 11
                        // (the quoter dialog's is 10, CALL_CODE) is matched in
                        // onRequestPermissionsResult.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(OrderDetailsActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                if (!TextUtils.isEmpty(OrderDetailsActivity.this.kf)) {
                                    OrderDetailsActivity.this.callKf();
                                } else {
                                    ToastUtils.showToast("电话号码不能为空", 100);
                                }
                            } else {
                                ActivityCompat.requestPermissions(OrderDetailsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 11);
                            }
                        } else if (!TextUtils.isEmpty(OrderDetailsActivity.this.kf)) {
                            OrderDetailsActivity.this.callKf();
                        } else {
                            ToastUtils.showToast("电话号码不能为空", 100);
                        }
                    }
                });
                return;
            default:
                return;
            // Request code 101 pairs with onActivityResult, which greys the button when the
            // evaluate screen returns 101.
            case R.id.btn_evaluate:
                Intent intent = new Intent(this, EvaluateActivity.class);
                intent.putExtra("id", this.data.getId());
                startActivityForResult(intent, 101);
                return;
            case R.id.btn_huosun:
                Bundle bundle = new Bundle();
                bundle.putString("id", this.data.getId());
                mystartActivity(ReportlossActivity.class, bundle);
                return;
            case R.id.btn_next_order:
                mystartActivity(LiJiFaHuoActivity.class);
                return;
            // Only the driver-position case acts here; while the row shows a payment count-down
            // (lookDriver "支付倒计时"), a tap does nothing.
            case R.id.count_down_layout:
                if ("司机位置".equals(this.lookDriver)) {
                    Bundle positionBundle = new Bundle();
                    positionBundle.putString("wayBillId", this.data.getId());
                    mystartActivity(DriverPositionActivity.class, positionBundle);
                    return;
                }
                return;
            // resultCode is set to 102 before the label check. The first button either asks to
            // cancel, which posts operation "cancel", or opens LiJiFaHuoActivity for "再下一单"; any
            // other label does nothing.
            case R.id.order_details_again:
                this.resultCode = 102;
                if ("取消订单".equals(this.statusBtn)) {
                    DialogUtils.showDialog("提示", "是否取消订单？", this, new View.OnClickListener() {
                        public void onClick(View v) {
                            OrderDetailsActivity.this.fixOrderStatus("cancel");
                        }
                    });
                    return;
                } else if ("再下一单".equals(this.statusBtn)) {
                    mystartActivity(LiJiFaHuoActivity.class);
                    return;
                } else {
                    return;
                }
            // The second button's label picks the action. "立即下单" opens ConfirmOrderActivity for
            // result 103, and a 103 reply finishes this screen. The other labels start a new
            // order, post the "send" or "done" status change, or open the offline-payment screen.
            case R.id.order_details_complete:
                this.resultCode = 102;
                if ("立即下单".equals(this.statusBtn1)) {
                    Intent confirmIntent = new Intent(this, ConfirmOrderActivity.class);
                    confirmIntent.putExtra("id", this.data.getId());
                    confirmIntent.putExtra("payWay", this.data.getPayWay());
                    startActivityForResult(confirmIntent, 103);
                    return;
                } else if ("再下一单".equals(this.statusBtn1)) {
                    mystartActivity(LiJiFaHuoActivity.class);
                    return;
                } else if ("确认发货".equals(this.statusBtn1)) {
                    fixOrderStatus("send");
                    return;
                } else if ("确认完成".equals(this.statusBtn1)) {
                    fixOrderStatus("done");
                    return;
                } else if ("线下支付".equals(this.statusBtn1)) {
                    mystartActivity(InvoiceDataActivity.class);
                    return;
                } else {
                    return;
                }
            case R.id.order_details_offer_phone:
                // This follows the same flow as the customer-service dialog, but for userPhone and
                // with request code CALL_CODE.
                DialogUtils.showDialog("确定拨打电话？", this.userPhone, this, new View.OnClickListener() {
                    public void onClick(View v) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(OrderDetailsActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                if (!TextUtils.isEmpty(OrderDetailsActivity.this.userPhone)) {
                                    OrderDetailsActivity.this.callPhone();
                                } else {
                                    ToastUtils.showToast("电话号码不能为空", 100);
                                }
                            } else {
                                ActivityCompat.requestPermissions(OrderDetailsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, CALL_CODE);
                            }
                        } else if (!TextUtils.isEmpty(OrderDetailsActivity.this.userPhone)) {
                            OrderDetailsActivity.this.callPhone();
                        } else {
                            ToastUtils.showToast("电话号码不能为空", 100);
                        }
                    }
                });
                return;
            case R.id.order_details_immediately_order:
                // This compares the button's current text rather than statusBtn. Only "线下支付" opens
                // InvoiceDataActivity; any other text opens LiJiFaHuoActivity.
                if ("线下支付".equals(this.immediately.getText() + "")) {
                    mystartActivity(InvoiceDataActivity.class);
                    return;
                } else {
                    mystartActivity(LiJiFaHuoActivity.class);
                    return;
                }
        }
    }

    /**
     * The parameter data shadows the order field, so inside this method data is the returned
     * Intent. Both codes must match: 103/103 finishes the screen, and 101/101 marks the order as
     * evaluated.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 103 && resultCode == 103) {
            finish();
        } else if (101 == requestCode && 101 == resultCode) {
            this.btn_evaluate.setEnabled(false);
            this.btn_evaluate.setText("已评价");
            this.btn_evaluate.setBackgroundColor(getResources().getColor(R.color.gary_txt));
        }
    }

    @Override
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // After a grant this dials the number of the dialog that made the request: userPhone for
        // request code 10, kf for 11.
        if ((requestCode == CALL_CODE || requestCode == 11) && grantResults != null && grantResults.length > 0) {
            // Only grantResults[0] is read, since each request asks for the single CALL_PHONE
            // permission.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == CALL_CODE && !TextUtils.isEmpty(this.userPhone)) {
                    callPhone();
                } else if (requestCode == 11 && !TextUtils.isEmpty(this.kf)) {
                    callKf();
                } else {
                    // This is reached when the grant arrives but the number for that request code
                    // is empty.
                    ToastUtils.showToast("电话号码不能为空", 100);
                }
            } else {
                ToastUtils.showToast("电话权限未开启，拨打电话功能将不能正常使用请在手机授权管理中开启", 2500);
            }
        }
    }

    /**
     * ACTION_CALL places the call without a further user step and needs CALL_PHONE, which is why
     * it runs only after the permission check or below API 23.
     */
    private void callPhone() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + this.userPhone));
        startActivity(intent);
    }

    /**
     * This works like callPhone but uses the customer-service number in kf.
     */
    private void callKf() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + this.kf));
        startActivity(intent);
    }

    /**
     * Posts the status change with the user id from SharedPreferences and the order id; operation
     * is "cancel", "send" or "done", as chosen in myClick. startLoading here pairs with
     * stopLoading at the top of handleMessage. Each callback only forwards a message: what 1 with
     * the body, 2 on error, 3 with no network.
     */
    private void fixOrderStatus(String operation) {
        startLoading();
        String[] keypass = {"operation", "userId", "id"};
        String[] valuepass = {operation, (String) SharedPreferencesUtils.getParam("userId", ""), this.data.getId()};
        LogUtil.e("运单状态", operation + "====");
        HttpConnectUtil.sendPost("http://203.0.113.10:8080/tywl/api/waybill/updateWaybillStateShip", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            public void onSuccess(String result) {
                Message msg = OrderDetailsActivity.this.handler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                OrderDetailsActivity.this.handler.sendMessage(msg);
            }

            public void onError(Exception e) {
                Message msg = OrderDetailsActivity.this.handler.obtainMessage();
                msg.what = 2;
                OrderDetailsActivity.this.handler.sendMessage(msg);
            }

            public void notNet() {
                Message msg = OrderDetailsActivity.this.handler.obtainMessage();
                msg.what = 3;
                OrderDetailsActivity.this.handler.sendMessage(msg);
            }
        });
    }

    /**
     * The handler is created without a Looper argument while the activity is constructed, so it is
     * bound to that thread's Looper and handleMessage runs there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            OrderDetailsActivity.this.stopLoading();
            // msg.obj + "" turns a missing obj into the text "null". The isEmpty checks below pass
            // for it, and the JSON parse then fails into the catch.
            String message = msg.obj + "";
            switch (msg.what) {
                case 1:
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            JSONObject obj = new JSONObject(message);
                            // Flag "200" sets result 102 on an empty Intent and finishes. The
                            // server's msg is shown whatever the flag, and a reply lacking "flag"
                            // or "msg" ends in the JSONException catch.
                            if ("200".equals(obj.getString("flag"))) {
                                Intent intent = new Intent();
                                OrderDetailsActivity.this.setResult(102, intent);
                                OrderDetailsActivity.this.finish();
                            }
                            ToastUtils.showToast(obj.getString("msg"), 100);
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                    } else {
                        return;
                    }
                case 2:
                    ToastUtils.showToast("服务器异常", 100);
                    return;
                case 3:
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    return;
                // For the pay-time reply with flag "200": empty data hides the count-down row.
                // "0", or a value starting with "-" such as "-15", shows the row as ended under
                // "下单倒计时". A value like "120" starts a timer through getTimeStart. Any other flag
                // leaves the row as getOrderData set it.
                case TIME_OK:
                    LogUtil.e("倒计时--货主", message);
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            JSONObject obj = new JSONObject(message);
                            if ("200".equals(obj.getString("flag"))) {
                                String payTime = obj.getString("data");
                                if (TextUtils.isEmpty(payTime)) {
                                    OrderDetailsActivity.this.count_down_layout.setVisibility(View.GONE);
                                    return;
                                } else if (payTime.startsWith("-") || "0".equals(payTime)) {
                                    OrderDetailsActivity.this.count_down_layout.setVisibility(View.VISIBLE);
                                    OrderDetailsActivity.this.countDown.setText("已结束");
                                    OrderDetailsActivity.this.tv_remind.setText("下单倒计时");
                                    return;
                                } else {
                                    LogUtil.e("倒计时,,,", payTime);
                                    OrderDetailsActivity.this.getTimeStart(payTime);
                                    return;
                                }
                            } else {
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                    } else {
                        return;
                    }
                default:
                    return;
            }
        }
    };

    /**
     * Requests the remaining pay time for this order. The reply arrives as TIME_OK, while failures
     * share codes 2 and 3 with fixOrderStatus. It is called only from getOrderData, for a priced
     * order in state "3".
     */
    private void getTime() {
        startLoading();
        HttpConnectUtil.sendPost("http://203.0.113.10:8080/tywl/api/waybill/getPayOutTime", new String[]{"id"}, new String[]{this.data.getId()}, new HttpConnectUtil.HttpCallbackListener() {
            public void onSuccess(String result) {
                Message msg = OrderDetailsActivity.this.handler.obtainMessage();
                msg.what = TIME_OK;
                msg.obj = result;
                OrderDetailsActivity.this.handler.sendMessage(msg);
            }

            public void onError(Exception e) {
                Message msg = OrderDetailsActivity.this.handler.obtainMessage();
                msg.what = 2;
                OrderDetailsActivity.this.handler.sendMessage(msg);
            }

            public void notNet() {
                Message msg = OrderDetailsActivity.this.handler.obtainMessage();
                msg.what = 3;
                OrderDetailsActivity.this.handler.sendMessage(msg);
            }
        });
    }
}
