/*
 * Lists the user's unused coupons and returns the tapped coupon's id to the caller. initData
 * builds the adapter over an empty list and starts getUserCoupon, whose callbacks post messages 1,
 * 2 or 3 to handler. On flag "200", handler replaces data with the server list and refreshes the
 * adapter. Tapping a row sets result code 101 with the id in the "id" extra and closes the screen.
 */
package com.quadevan.waybill;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quadevan.bean.YHQbean;
import com.quadevan.logistics.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectCouponsActivity extends BaseActivity {
    @Bind(R.id.lv_list)
    ListView lv_list;
    @Bind(R.id.titleBar)
    BaseTitleBar titleBar;
    private SelectCouponAdapeter adapeter = null;
    /**
     * Replaced as a whole by handler on success. The click listener indexes this field, so it has
     * to match the rows the adapter shows.
     */
    private List<YHQbean.YHQobj> data = new ArrayList<>();
    @Override
    public int findViewByLayout() {
        return R.layout.activity_selectcoupons;
    }

    @Override
    public void initData() {
        super.initData();

        titleBar.setTitle("我的优惠券");
        setImmerseLayout(titleBar.layout_title);

        adapeter = new SelectCouponAdapeter(this,data,R.layout.item_yhq_weishiyong);
        lv_list.setAdapter(adapeter);

        getUserCoupon();
    }

    @Override
    public void addListener() {
        super.addListener();
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent =new Intent();
                // position indexes data, which handler keeps the same as the adapter's rows. The
                // caller reads the id from the "id" extra under result code 101.
                intent.putExtra("id",data.get(position).getId());
                setResult(101,intent);
                onBackPressed();
            }
        });
    }

    private Handler handler = new Handler(){
        public void handleMessage(Message msg){
            stopLoading();
            switch (msg.what){
                case 1:
                    String message = msg.obj+"";
                    if (!TextUtils.isEmpty(message)){
                        Gson gson = new Gson();
                        YHQbean bean;
                        try {
                            // Malformed JSON shows a server error toast and leaves the switch
                            // through break, so the current list stays.
                            bean = gson.fromJson(message, YHQbean.class);
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showToast("服务器异常",100);
                            break;
                        }
                        // data and the adapter are updated together, and only on flag "200". Any
                        // other flag shows the server's msg and keeps the old rows.
                        if ("200".equals(bean.getFlag())){
                            data = bean.getData();
                            adapeter.refreshData(data);

                        }else {
                            ToastUtils.showToast(bean.getMsg(),100);
                        }
                    }

                    break;
                case 2:
                    ToastUtils.showToast("服务器异常",100);
                    break;
                case 3:
                    ToastUtils.showToast("世界最远的距离就是没有网",100);
                    break;

            }
        }
    };
    /**
     * 获取优惠券列表
     */
    private void getUserCoupon() {
        startLoading();
        // Passes an empty string as the default for a missing stored user id.
        String userId = (String) SharedPreferencesUtils.getParam("userId","");
        final String[] keypass = new String[]{"userId"};
        final String[] valuepass = new String[]{userId};
        // The callbacks map to handler codes: success 1 with the body, error 2, no network 3.
        // Results go through handler, so the list and toasts are updated on the thread that
        // created it.
        HttpConnectUtil.sendPost("http://203.0.113.10:8080/tywl/api/couponsApi/getUnuseCouponsList", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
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

    private class SelectCouponAdapeter extends CommonAdapter<YHQbean.YHQobj>  {

        public SelectCouponAdapeter(Context context, List<YHQbean.YHQobj> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @SuppressLint("NewApi")
        @Override
        public void convert(ViewHolder holder, YHQbean.YHQobj t) {
            RelativeLayout layout = holder.getView(R.id.layout);
            layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.pic_weishiyong));
            holder.setText(R.id.tv_money,t.getPrice());
            holder.setText(R.id.tv_time,"使用时间："+t.getUseDateStart()+"—"+t.getUseDateEnd());
        }

    }
}
