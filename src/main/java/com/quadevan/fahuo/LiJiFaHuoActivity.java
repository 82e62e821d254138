/*
 * Screen for entering a shipment inquiry: loading and unloading contacts and regions, load time,
 * vehicle, goods, other requirements, receipt flag, project name, gas price and order mode.
 * initData restores the last submitted values from SharedPreferences keys prefixed "fh_" and asks
 * the server whether the user has a contract, which decides which extra sections are shown.
 * Sub-screens opened from myClick return their choices through onActivityResult into string fields
 * and summary views. The submit button runs isDataLegal, which validates the form, saves every
 * value back to the same keys and calls sendToSER. Both HTTP callbacks post Messages to handler,
 * which stops the loading indicator and updates the UI on the activity's thread.
 */
package com.quadevan.fahuo;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quadevan.bean.AddressListBean;
import com.quadevan.logistics.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.data.DatePackerUtil;
import com.yu.data.LoopListener;
import com.yu.data.LoopView;
import com.yu.utils.DateUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kankan.wheel.widget.citypickerview.CitypickerHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发货询价
 *
 */
public class LiJiFaHuoActivity extends BaseActivity {
    @Bind(R.id.activity_lijifahuo_titlebar)
    BaseTitleBar titleBar;
    @Bind(R.id.choose_zhuanghuo_address)
    TextView startAddress;
    @Bind(R.id.edit_zhuanghuo_address)
    EditText editStartAddress;
    @Bind(R.id.choose_xiehuo_address)
    TextView endAddress;
    @Bind(R.id.edit_xiehuo_address)
    EditText editEndAddress;
    @Bind(R.id.choose_zhuanghuo_time)
    TextView time;
    @Bind(R.id.edit_fahuo_name)
    EditText fahuoName;
    @Bind(R.id.edit_fahuo_phone)
    EditText fahuoPhone;
    @Bind(R.id.edit_shouhuo_name)
    EditText shouHuoName;
    @Bind(R.id.edit_shouhuo_phone)
    EditText shouHuoPhone;
    @Bind(R.id.choose_zhuanghuo_info)
    TextView info;
    @Bind(R.id.choose_zhuanghuo_car)
    TextView chooseCar;
    @Bind(R.id.choose_zhuanghuo_other)
    TextView other;
    @Bind(R.id.activity_lijifahuo_xunjia)
    Button xunjia;
    @Bind(R.id.choose_zhuanghuo_is_need)
    CheckedTextView isNeed;
    @Bind(R.id.et_prj_name)
    EditText et_prj_name;
    @Bind(R.id.et_oil_money)
    EditText et_oil_money;

    @Bind(R.id.rb_pt_ord)
    RadioButton rb_pt_ord;
    @Bind(R.id.rb_ton_ord)
    RadioButton rb_ton_ord;
    @Bind(R.id.rg_ord_way)
    RadioGroup rg_ord_way;
    @Bind(R.id.ll_time_choice)
    LinearLayout ll_time_choice;

    @Bind(R.id.layout_hetong)
    LinearLayout layout_hetong;
    @Bind(R.id.layout_ord_way)
    RelativeLayout layout_ord_way;
    @Bind(R.id.layout_youfei)
    LinearLayout layout_youfei;

    @Bind(R.id.zhuanghuo_common_address)
    TextView startCommon;
    @Bind(R.id.xiehuo_common_address)
    TextView endCommon;

    /**
     * The fields from here to xiehuo_address are snapshots that isDataLegal copies from the views
     * just before sendToSER reads them. They stay null until the first submit.
     */
    private String timestr;
    private String zhuanghuo_name;
    private String zhuanghuo_phone;
    /**
     * Tells the shared city-picker callback in showCity which TextView to write: true for the
     * loading side, false for the unloading side.
     */
    private boolean isZhuangAddress = true;
    private String zhuanghuo_city;
    private String zhaunghuo_address;
    private String xiehuo_name;
    private String xiehuo_phone;
    private String xiehuo_city;
    private String xiehuo_address;
    /**
     * Tells fillAddress which contact block a chosen saved address fills. The two common-address
     * buttons set it before the picker opens.
     */
    private boolean choose = true;

    /**
     * These start as "" rather than null, so isDataLegal's emptiness checks reject the form until
     * initData or onActivityResult supplies real values.
     */
    private String che_chang = "";
    private String che_xing = "";
    private String desc = "";
    private String zhonglaing = "";
    private String tiji = "";
    private String baozhuangName = "";
    private String chaoxian = "";
    private String gexing = "";
    private String beizhu = "";
    /**
     * "1" when the isNeed box is checked and "0" when it is not. myClick flips the two together,
     * so they stay in step.
     */
    private String isReceipt = "0";
    private String projectName = "";
    private AddressListBean.AddressListEntity entity;
    /**
     * Passed to setResult only in onBackPressed. It becomes 102 after a successful submit.
     */
    private int resultCode = 0;
    /**
     * What-code for the contract-lookup reply. It is kept apart from 1, 2 and 3, which the submit
     * and error paths use.
     */
    private final int GET_HETONG = 20;

    private String ordway = "0";// 0:非吨单  1:吨单
    /**
     * Sent as a string. isDataLegal turns a blank oil-money field into "0".
     */
    private String gasPrice = "0";

    /**
     * Created when the activity is constructed, so it handles messages on the main thread. That is
     * why the HTTP callbacks post here instead of touching views themselves.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Runs for every message, so it closes the indicator opened by startLoading in both
            // getIsHetong and sendToSER, whether the request succeeded, failed or had no network.
            stopLoading();
            // Error and no-network messages never set obj, so result becomes the text "null" for
            // them. Only the logging reads it in those cases.
            String result = msg.obj + "";
            LogUtil.e("me", result);
            switch (msg.what) {
                case 1:
                    try {
                        JSONObject obj = new JSONObject(result);
                        // The reply counts as accepted only when flag is the string "200".
                        // Otherwise the server's msg text is shown as a toast.
                        if ("200".equals(obj.getString("flag"))) {
                            JSONObject data = obj.getJSONObject("data");
                            String id = data.getString("wayBillId");
                            // resultCode is set before finish, but setResult is only called from
                            // onBackPressed.
                            resultCode = 102;
                            Intent intent = new Intent(LiJiFaHuoActivity.this, XunjiaZhongActivity.class);
                            intent.putExtra("id", id);
                            startActivity(intent);
                            finish();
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

                // Contract reply. An empty body skips all visibility changes, and a JSON error is
                // only printed.
                case GET_HETONG:
                    LogUtil.e("获取合同", result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject obj = new JSONObject(result);

                            String contract = obj.getString("contract");//0:无合同  1:有合同
                            String isTon = obj.getString("isTon");//0:非吨单  1:吨单
                            String isGasCard = obj.getString("isGasCard");//0:非油费单  1:油费单

                            // isTon and isGasCard are consulted only when contract is "1". With no
                            // contract, the whole layout_hetong section is hidden and the two
                            // inner layouts are left untouched.
                            if ("1".equals(contract)) {
                                layout_hetong.setVisibility(View.VISIBLE);
                                if ("1".equals(isTon)) {
                                    layout_ord_way.setVisibility(View.VISIBLE);
                                } else {
                                    layout_ord_way.setVisibility(View.GONE);
                                }
                                if ("1".equals(isGasCard)) {
                                    layout_youfei.setVisibility(View.VISIBLE);
                                } else {
                                    layout_youfei.setVisibility(View.GONE);
                                }
                            } else {
                                layout_hetong.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
            }

        }
    };

    @Override
    public int findViewByLayout() {
        return R.layout.activity_lijifahuo;
    }

    /**
     * Every key read here is written by isDataLegal on a successful check. So the form reopens
     * with the last accepted inquiry, and on first use every field is empty.
     */
    @Override
    public void initData() {
        titleBar.setTitle("发货询价");
        setImmerseLayout(titleBar.layout_title);

        time.setText((String) SharedPreferencesUtils.getParam("fh_time", ""));
        fahuoName.setText((String) SharedPreferencesUtils.getParam("fh_zhuanghuo_name", ""));
        fahuoPhone.setText((String) SharedPreferencesUtils.getParam("fh_zhuanghuo_phone", ""));
        startAddress.setText((String) SharedPreferencesUtils.getParam("fh_zhuanghuo_city", ""));
        editStartAddress.setText((String) SharedPreferencesUtils.getParam("fh_zhaunghuo_address", ""));
        shouHuoName.setText((String) SharedPreferencesUtils.getParam("fh_xiehuo_name", ""));
        shouHuoPhone.setText((String) SharedPreferencesUtils.getParam("fh_xiehuo_phone", ""));
        endAddress.setText((String) SharedPreferencesUtils.getParam("fh_xiehuo_city", ""));
        editEndAddress.setText((String) SharedPreferencesUtils.getParam("fh_xiehuo_address", ""));
        che_chang = (String) SharedPreferencesUtils.getParam("fh_che_chang", "");
        che_xing = (String) SharedPreferencesUtils.getParam("fh_che_xing", "");
        desc = (String) SharedPreferencesUtils.getParam("fh_desc", "");
        // tiji defaults to "0", unlike the others. The summary below skips a volume of "0", so a
        // missing value adds nothing.
        tiji = (String) SharedPreferencesUtils.getParam("fh_tiji", "0");
        zhonglaing = (String) SharedPreferencesUtils.getParam("fh_zhonglaing", "");
        baozhuangName = (String) SharedPreferencesUtils.getParam("fh_baozhuangName", "");

        et_prj_name.setText((String) SharedPreferencesUtils.getParam("fh_pname", ""));
        et_oil_money.setText((String) SharedPreferencesUtils.getParam("fh_price", ""));
        ordway = (String) SharedPreferencesUtils.getParam("fh_ordway", "0");

        chaoxian = (String) SharedPreferencesUtils.getParam("fh_chaoxian", "");
        gexing = (String) SharedPreferencesUtils.getParam("fh_gexing", "");
        beizhu = (String) SharedPreferencesUtils.getParam("fh_beizhu", "");

        // The vehicle summary is shown only when both length and type are known. Otherwise
        // chooseCar keeps its layout text.
        if (!TextUtils.isEmpty(che_chang) && !TextUtils.isEmpty(che_xing))
            chooseCar.setText("整车," + che_chang + "," + che_xing);

        // Builds the goods summary with the same rules as the 104 branch of onActivityResult. For
        // example, desc "X", zhonglaing "5", tiji "0" and baozhuangName "" give "X,5吨".
        StringBuffer details = new StringBuffer();
        if (!TextUtils.isEmpty(desc)) {
            details.append(desc);
        }
        if (!TextUtils.isEmpty(zhonglaing) && !"0".equals(zhonglaing)) {
            details.append("," + zhonglaing + "吨");
        }
        if (!TextUtils.isEmpty(tiji) && !"0".equals(tiji)) {
            details.append("," + tiji + "方");
        }
        if (!TextUtils.isEmpty(baozhuangName)) {
            details.append("," + baozhuangName);
        }
        info.setText(details);

        // Each part after the first is prefixed with a comma, and a leading comma is stripped
        // afterwards. For example, chaoxian "", gexing "A" and beizhu "B" give ",A,B", which is
        // shown as "A,B".
        String otherText = "";
        if (!TextUtils.isEmpty(chaoxian)) {
            otherText += chaoxian;
        }

        if (!TextUtils.isEmpty(gexing)) {
            otherText += "," + gexing;
        }
        if (!TextUtils.isEmpty(beizhu)) {
            otherText += "," + beizhu;
        }
        other.setText(otherText.startsWith(",") ? otherText.substring(1) : otherText);

        // Any stored ordway other than "0" checks the ton button.
        if("0".equals(ordway)){
            rb_pt_ord.setChecked(true);
        }else{
            rb_ton_ord.setChecked(true);
        }

        // Runs after the form is filled. Its reply only changes which sections are visible and
        // does not overwrite restored values.
        getIsHetong();

    }


    /**
     * setResult must come before super, because super finishes the activity and a result set later
     * would not be delivered.
     */
    @Override
    public void onBackPressed() {
        setResult(resultCode);
        super.onBackPressed();
    }

    /**
     * Fills the loading side when choose is true and the unloading side otherwise. Regions are
     * joined as province-city-area with "-", which is the format sendToSER splits.
     */
    private void fillAddress(AddressListBean.AddressListEntity entity) {
        LogUtil.e("address", entity.toString());
        if (choose) {
            fahuoName.setText(entity.getName());
            fahuoPhone.setText(entity.getPhone());
            startAddress.setText(entity.getProvinces() + "-" + entity.getCity() + "-" + entity.getArea());
            editStartAddress.setText(entity.getAddress());
        } else {
            shouHuoName.setText(entity.getName());
            shouHuoPhone.setText(entity.getPhone());
            endAddress.setText(entity.getProvinces() + "-" + entity.getCity() + "-" + entity.getArea());
            editEndAddress.setText(entity.getAddress());
        }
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

        // Keeps ordway in step with the radio group. It reads the group's checked id, which here
        // is the same as checkedId. The goods screen receives ordway through myClick.
        rg_ord_way.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedId) {
                switch (rg.getCheckedRadioButtonId()){
                    case R.id.rb_pt_ord:
                        ordway = "0";
                        break;
                    case R.id.rb_ton_ord:
                        ordway = "1";
                        break;
                }
            }
        });
    }

    /**
     * Request codes 101 to 105 are passed when sub-screens open. onActivityResult branches on the
     * result code each sub-screen returns, not on these request codes.
     */
    @OnClick({R.id.choose_xiehuo_address, R.id.choose_zhuanghuo_address,
            R.id.choose_zhuanghuo_other,
            R.id.ll_time_choice, R.id.zhuanghuo_common_address,
            R.id.xiehuo_common_address,
            R.id.choose_zhuanghuo_car, R.id.choose_zhuanghuo_is_need,
            R.id.activity_lijifahuo_xunjia,
            R.id.choose_zhuanghuo_info})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.zhuanghuo_common_address:
                choose = true;
                Intent intent0 = new Intent(LiJiFaHuoActivity.this, ChoiceAddressActivity.class);
                startActivityForResult(intent0, 101);
                break;

            case R.id.xiehuo_common_address:
                choose = false;
                Intent intent1 = new Intent(LiJiFaHuoActivity.this, ChoiceAddressActivity.class);
                startActivityForResult(intent1, 102);
                break;
            case R.id.ll_time_choice:
                showDialogTime();
                break;
            case R.id.choose_zhuanghuo_car:
                Intent intent3 = new Intent(LiJiFaHuoActivity.this, YunShuCheActivity.class);
                startActivityForResult(intent3, 103);
                break;
            case R.id.choose_zhuanghuo_info:
                Bundle bundle = new Bundle();
                bundle.putString("ordway", ordway);
                Intent intent4 = new Intent(LiJiFaHuoActivity.this, HuoWuInfoActivity.class);
                intent4.putExtras(bundle);
                startActivityForResult(intent4, 104);
                break;
            case R.id.choose_zhuanghuo_other:
                Intent intent5 = new Intent(LiJiFaHuoActivity.this, QiTayaoqiuActivity.class);
                startActivityForResult(intent5, 105);
                break;
            // Toggles the box by hand and keeps isReceipt as "1" when checked and "0" when not.
            case R.id.choose_zhuanghuo_is_need:
                if (isNeed.isChecked()) {
                    isNeed.setChecked(false);
                    isReceipt = "0";
                } else {
                    isNeed.setChecked(true);
                    isReceipt = "1";
                }
                break;
            // The flag must be set before showCity, because the picker's callback reads it when
            // the user confirms.
            case R.id.choose_zhuanghuo_address:
                isZhuangAddress = true;
                showCity(view);
                break;
            case R.id.choose_xiehuo_address:
                isZhuangAddress = false;
                showCity(view);
                break;
            case R.id.activity_lijifahuo_xunjia:
                isDataLegal();
                break;
        }
    }

    /**
     * Copies every view into the snapshot fields, then validates in three stages: all required
     * fields are present, the goods weight is present in non-ton mode, and the time is accepted
     * against the current minute. Only when all three pass are the values saved and sendToSER
     * called. tiji, projectName, gasPrice and zhonglaing are not in the first required list.
     */
    private void isDataLegal() {
        timestr = time.getText().toString();
        zhuanghuo_name = fahuoName.getText().toString();
        zhuanghuo_phone = fahuoPhone.getText().toString();
        zhuanghuo_city = startAddress.getText().toString();
        zhaunghuo_address = editStartAddress.getText().toString();
        xiehuo_name = shouHuoName.getText().toString();
        xiehuo_phone = shouHuoPhone.getText().toString();
        xiehuo_city = endAddress.getText().toString();
        xiehuo_address = editEndAddress.getText().toString();
        projectName = et_prj_name.getText().toString();
        gasPrice = et_oil_money.getText().toString();

        if (TextUtils.isEmpty(timestr) || TextUtils.isEmpty(zhuanghuo_name)
                || TextUtils.isEmpty(zhuanghuo_phone)
                || TextUtils.isEmpty(zhuanghuo_city)
                || TextUtils.isEmpty(zhaunghuo_address)
                || TextUtils.isEmpty(xiehuo_name)
                || TextUtils.isEmpty(xiehuo_phone)
                || TextUtils.isEmpty(xiehuo_city)
                || TextUtils.isEmpty(xiehuo_address)
                || TextUtils.isEmpty(che_chang)
                || TextUtils.isEmpty(che_xing)
                || TextUtils.isEmpty(desc)
                || TextUtils.isEmpty(baozhuangName)) {
            ToastUtils.showToast("请完善所有信息！",100);
        } else {
            if (!TextUtils.isEmpty(tiji)) {
                tiji = tiji;
            }

            // A blank oil-money entry is saved and sent as "0" instead of an empty string.
            if (TextUtils.isEmpty(gasPrice)) {
                gasPrice = "0";
            }

            // The weight is required only in non-ton mode (ordway "0"). Once the 104 branch of
            // onActivityResult has run, zhonglaing is never empty, because that branch replaces a
            // blank value with "0".
            if ("0".equals(ordway) && TextUtils.isEmpty(zhonglaing)) {
                ToastUtils.showToast("请输入完整的货物信息！", 100);
            } else {
                // Formats the current time with the same pattern as the chosen time, so
                // DateUtils.compareDate can parse both strings the same way.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                long currenttime = System.currentTimeMillis();
                String date = formatter.format(currenttime);
                if (DateUtils.compareDate(date, timestr, "yyyy-MM-dd HH:mm")) {
                    // Saves to SharedPreferences before the request is sent, so the form is
                    // restored next time even if the server rejects the inquiry or the network
                    // fails.
                    SharedPreferencesUtils.setParam("fh_time", timestr);
                    SharedPreferencesUtils.setParam("fh_zhuanghuo_name", zhuanghuo_name);
                    SharedPreferencesUtils.setParam("fh_zhuanghuo_phone", zhuanghuo_phone);
                    SharedPreferencesUtils.setParam("fh_zhuanghuo_city", zhuanghuo_city);
                    SharedPreferencesUtils.setParam("fh_zhaunghuo_address", zhaunghuo_address);
                    SharedPreferencesUtils.setParam("fh_xiehuo_name", xiehuo_name);
                    SharedPreferencesUtils.setParam("fh_xiehuo_phone", xiehuo_phone);
                    SharedPreferencesUtils.setParam("fh_xiehuo_city", xiehuo_city);
                    SharedPreferencesUtils.setParam("fh_xiehuo_address", xiehuo_address);
                    SharedPreferencesUtils.setParam("fh_che_chang", che_chang);
                    SharedPreferencesUtils.setParam("fh_che_xing", che_xing);
                    SharedPreferencesUtils.setParam("fh_desc", desc);
                    SharedPreferencesUtils.setParam("fh_zhonglaing", zhonglaing);
                    SharedPreferencesUtils.setParam("fh_baozhuangName", baozhuangName);
                    SharedPreferencesUtils.setParam("fh_tiji", tiji);
                    SharedPreferencesUtils.setParam("fh_pname", projectName);
                    SharedPreferencesUtils.setParam("fh_price", gasPrice);
                    SharedPreferencesUtils.setParam("fh_ordway", ordway);

                    SharedPreferencesUtils.setParam("fh_chaoxian", chaoxian);
                    SharedPreferencesUtils.setParam("fh_gexing", gexing);
                    SharedPreferencesUtils.setParam("fh_beizhu", beizhu);
                    sendToSER();
                } else {
                    ToastUtils.showToast("装货时间不能小于当前时间", 100);
                }

            }
        }
    }

    String year = "";
    String hour = "";

    /**
     * Opens a bottom sheet with two wheels, one for the date and one for the time. Only OK writes
     * the time field, and it reads both wheels' current positions directly.
     */
    private void showDialogTime() {
        final AlertDialog alertDialog = new AlertDialog.Builder(
                this).create();
        // The dialog is shown before its window is configured. setContentView and the layout
        // params are then applied to the window that is already showing.
        alertDialog.show();
        alertDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog.setCanceledOnTouchOutside(true);
        Window win = alertDialog.getWindow();
        win.setContentView(R.layout.picker_time);
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);

        // 时间
        final List<String> listYear = new ArrayList<String>();
        final List<String> listHour = new ArrayList<String>();

        listYear.addAll(DatePackerUtil.getDateList());
        listHour.addAll(DatePackerUtil.getHourHalf());

        Button btnCancel = (Button) win.findViewById(R.id.btnCancel);
        Button btnOk = (Button) win.findViewById(R.id.btnOK);
        final LoopView loopView1 = (LoopView) win.findViewById(R.id.loopView1);
        final LoopView loopView2 = (LoopView) win.findViewById(R.id.loopView2);

        Calendar c = Calendar.getInstance();
        loopView1.setList(listYear);
        loopView1.setNotLoop();
        // Starts the date wheel on its second entry of DatePackerUtil.getDateList.
        loopView1.setCurrentItem(1);
        loopView2.setList(listHour);
        loopView2.setNotLoop();
        // Looks for the current whole hour in the time list. For example, at 9:37 it searches for
        // "09:00". indexOf returns -1 if the list has no such entry.
        loopView2.setCurrentItem(listHour.indexOf(String.format("%02d:00", c.get(Calendar.HOUR_OF_DAY))));

        loopView1.setListener(new LoopListener() {
            public void onItemSelect(int item) {
                year = listYear.get(loopView1.getCurrentItem());
            }
        });
        loopView2.setListener(new LoopListener() {
            public void onItemSelect(int item) {
                hour = listHour.get(item);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                long currenttime = System.currentTimeMillis();
                String date = formatter.format(currenttime);

                // Joins the date and time with a space, giving "date HH:mm" text that must match
                // the "yyyy-MM-dd HH:mm" pattern compareDate is given.
                String timeChoice = listYear.get(loopView1.getCurrentItem()) + " " + listHour.get(loopView2.getCurrentItem());
                if (DateUtils.compareDate(date, timeChoice, "yyyy-MM-dd HH:mm")) {
                    time.setText(timeChoice);
                    alertDialog.dismiss();
                } else {
                    // A rejected choice clears the field, so isDataLegal's empty-time check blocks
                    // submission until a valid time is picked.
                    time.setText("");
                    alertDialog.dismiss();
                    ToastUtils.showToast("装货时间不能小于当前时间", 100);
                }
            }
        });
    }


    /**
     * One picker instance per click. Only onClickOk's single value is used, and it goes to
     * whichever side isZhuangAddress names. sendToSER later splits this text on "-" and reads
     * three parts.
     */
    private void showCity(View view) {
        CitypickerHelper city = new CitypickerHelper(LiJiFaHuoActivity.this);
        city.setOnClickOkListener(new CitypickerHelper.OnClickOkListener() {
            @Override
            public void onClickOk1(String province, String city, String district) {

            }

            @Override
            public void onClickOk(String value) {

                if (isZhuangAddress) {
                    startAddress.setText(value);
                } else {
                    endAddress.setText(value);
                }

            }
        });
        city.show(view);
    }

    /**
     * Sends only the stored userId. Success posts the body as GET_HETONG, while errors and no
     * network post codes 2 and 3, which show toasts.
     */
    private void getIsHetong(){
        startLoading();
        String id = (String) SharedPreferencesUtils.getParam("userId", "");
        String[] keypass = {"userId"};
        String[] values = {id};
        String url = "http://203.0.113.10:8080/tywl/api/waybill/findIfContract";
        HttpConnectUtil.sendPost(url, keypass, values,
                new HttpConnectUtil.HttpCallbackListener() {
                    @Override
                    public void onSuccess(String result) {
                        Message message = handler.obtainMessage();
                        message.what = GET_HETONG;
                        message.obj = result;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onError(Exception ex) {
                        Message message = handler.obtainMessage();
                        message.what = 2;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void notNet() {
                        Message message = handler.obtainMessage();
                        message.what = 3;
                        handler.sendMessage(message);
                    }
                });
    }

    /**
     * keypass and values are parallel arrays of 28 entries, and entry i of one is paired with
     * entry i of the other. Changing one without the other shifts every later parameter.
     */
    private void sendToSER() {
        startLoading();
        String id = (String) SharedPreferencesUtils.getParam("userId", "");
        // Splits the region text by "-". For example, "A-B-C" becomes A, B and C, sent as the
        // province, city and area parameters.
        String[] startRegion = zhuanghuo_city.split("-");
        String[] endRegion = xiehuo_city.split("-");
        String[] keypass = {"createById",
                "startPeopleName", "startPeoplePhoto", "startProvinces", "startCity", "startArea",
                "addAddress", "addDate",
                "endProvinces", "endCity", "endArea",
                "outAddress", "endPeopleName", "endPeoplePhoto", "outDate", "waybillCar", "goodsName",
                "goodsWeight", "goodsVolume", "insuranceId", "label", "otherReq", "remarks", "isReceipt",
                "packaging", "projectName", "isTon", "gasPrice"};
        // outDate and insuranceId are sent as empty strings. chaoxian, gexing and beizhu fill
        // label, otherReq and remarks. The vehicle is sent joined with a full-width comma, while
        // chooseCar shows it with an ASCII comma.
        String[] values = {id,
                zhuanghuo_name, zhuanghuo_phone, startRegion[0], startRegion[1], startRegion[2],
                zhaunghuo_address, timestr,
                endRegion[0], endRegion[1], endRegion[2],
                xiehuo_address, xiehuo_name, xiehuo_phone,
                "", che_chang + "，" + che_xing, desc, zhonglaing, tiji, "", chaoxian, gexing, beizhu,
                isReceipt, baozhuangName, projectName, ordway, gasPrice};

        // Logs each value with a fixed suffix so that empty values can be seen in the log.
        for (int i = 0; i < values.length; i++) {
            LogUtil.e("values", values[i] + "ooooo");
        }
        String url = "http://203.0.113.10:8080/tywl/api/waybill/saveEntity";
        HttpConnectUtil.sendPost(url, keypass, values,
                new HttpConnectUtil.HttpCallbackListener() {
                    @Override
                    public void onSuccess(String result) {
                        Message message = handler.obtainMessage();
                        // Code 1 routes the reply to the handler branch that opens
                        // XunjiaZhongActivity with the returned wayBillId on success.
                        message.what = 1;
                        message.obj = result;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onError(Exception ex) {
                        Message message = handler.obtainMessage();
                        message.what = 2;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void notNet() {
                        Message message = handler.obtainMessage();
                        message.what = 3;
                        handler.sendMessage(message);
                    }
                });
    }

    /**
     * Branches only on the returned resultCode, and only these four codes are handled, so a
     * sub-screen that returns any other code changes nothing. Result 102 carries an address, which
     * fillAddress applies to the side chosen by the choose flag.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 102) {
            entity = (AddressListBean.AddressListEntity)
                    data.getSerializableExtra("address");
            if (entity != null) {
                fillAddress(entity);
            }
        }
        // Result 103 sets both vehicle fields and the summary, even if an extra is missing. A
        // missing extra makes the summary show "null".
        if (resultCode == 103) {
            che_chang = data.getStringExtra("chang");
            che_xing = data.getStringExtra("xing");
            chooseCar.setText("整车," + che_chang + "," + che_xing);
        }
        // Result 104 replaces all four goods fields. A blank weight becomes "0", so it is sent as
        // "0" and left out of the summary. The summary follows the same rules as initData.
        if (resultCode == 104) {
            desc = data.getStringExtra("desc");
            zhonglaing = data.getStringExtra("zhongliang");
            tiji = data.getStringExtra("tiji");
            baozhuangName = data.getStringExtra("baozhuangName");
            zhonglaing = TextUtils.isEmpty(zhonglaing) ? "0" : zhonglaing;

            StringBuffer details = new StringBuffer();
            if (!TextUtils.isEmpty(desc)) {
                details.append(desc);
            }
            if (!TextUtils.isEmpty(zhonglaing) && !"0".equals(zhonglaing)) {
                details.append("," + zhonglaing + "吨");
            }
            if (!TextUtils.isEmpty(tiji) && !"0".equals(tiji)) {
                details.append("," + tiji + "方");
            }
            if (!TextUtils.isEmpty(baozhuangName)) {
                details.append("," + baozhuangName);
            }
            info.setText(details);
        }
        // Result 105 builds the same comma-joined text as initData and strips a leading comma only
        // when the text is not empty.
        if (resultCode == 105) {
            chaoxian = data.getStringExtra("chaoxian");
            gexing = data.getStringExtra("gexing");
            beizhu = data.getStringExtra("beizhu");

            StringBuffer stringBuffer = new StringBuffer();
            if (!TextUtils.isEmpty(chaoxian)) {
                stringBuffer.append(chaoxian);
            }

            if (!TextUtils.isEmpty(gexing)) {
                stringBuffer.append("," + gexing);
            }
            if (!TextUtils.isEmpty(beizhu)) {
                LogUtil.e("beizhu",beizhu);
                stringBuffer.append("," + beizhu);
            }
            String vaule = stringBuffer.toString();
            if(!TextUtils.isEmpty(vaule)) {
                if (vaule.startsWith(",")) {
                    LogUtil.e("vaule",vaule);
                    vaule = vaule.substring(1);
                }
            }
            other.setText(vaule);
        }
    }
}
