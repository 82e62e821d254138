/*
 * Searches the user's waybills by number and shows them in a pull-to-refresh list that pages
 * through server results. A keyboard search, a pull-down, a return from a child screen with code
 * 102 and a successful status change each reset to page 1 and call serchOrder, while pull-up asks
 * for the next page until a short page marks the end. The network callbacks post messages to
 * handler, which parses the JSON and either replaces or appends to list before refreshing the
 * adapter. Each row's action button gets a label chosen from the order state, and its click
 * listener dispatches on that label.
 */
package com.quadevan.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.bean.YunDanListBean;
import com.quadevan.fahuo.LiJiFaHuoActivity;
import com.quadevan.logistics.R;
import com.quadevan.waybill.ConfirmOrderActivity;
import com.quadevan.waybill.InvoiceDataActivity;
import com.quadevan.waybill.OrderDetailsActivity;
import com.yu.base.BaseActivity;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {

    /**
     * Message code for the status-change reply; search replies use 1, server errors 2 and no
     * network 3.
     */
    private static final int FIX_STATUS = 10;
    /**
     * Backing rows for the adapter; cleared on a refresh and appended to with each further page.
     */
    private List<YunDanListBean.YunDanListEntity> list = new ArrayList<YunDanListBean.YunDanListEntity>();
    @Bind(R.id.pull_refresh)
    PullToRefreshListView pull_refresh;
    @Bind(R.id.no_data)
    TextView no_data;
    @Bind(R.id.layout_title)
    FrameLayout layout_title;
    @Bind(R.id.et_serch)
    EditText et_serch;
    @Bind(R.id.btn_cancel)
    TextView btn_cancel;
    private SearchAdapter adapter;
    /**
     * 1-based page sent with each search; reset to 1 before any fresh search.
     */
    private int pageNum=1;
    private int pageSize=20;
    /**
     * Set when a reply returns fewer than pageSize rows, which stops pull-up paging until the next
     * refresh.
     */
    private boolean isNonum;
    /**
     * Row to scroll to after data arrives; set to the old list size before a new page so the first
     * new row stays in view.
     */
    private int position =0;
    /**
     * Tells handleMessage to drop the current rows before adding the reply.
     */
    private boolean isRefresh;
    /**
     * Last searched number, reused by refreshes and paging so they repeat the same query.
     */
    private String waybillNum = "";
    private String orderBtn = "";

    @Override
    public int findViewByLayout() {
        return R.layout.activity_search_order;
    }

    @Override
    public void initData() {
        super.initData();
        setImmerseLayout(layout_title);
        // The adapter wraps this same list instance, so later changes to list are what it
        // displays.
        adapter=new SearchAdapter(this,list,R.layout.item_order);
        pull_refresh.setAdapter(adapter);
    }

    @Override
    public void addListener() {
        super.addListener();
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        et_serch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning true consumes it, and
                // other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    waybillNum =  et_serch.getText() + "";
                    InputMethodManager imm = (InputMethodManager) et_serch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // An empty number shows a toast and sends no request.
                    if (!TextUtils.isEmpty(waybillNum)) {
                        isRefresh=true;
                        pageNum=1;
                        serchOrder(waybillNum);
                    } else {
                        ToastUtils.showToast("请输入运单号", 100);
                    }
                    return true;
                }
                return false;
            }
        });
        pull_refresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchActivity.this, OrderDetailsActivity.class);
                intent.putExtra("page", 0);
                // The ListView position is one more than the list index here, so a tap at position
                // 1 opens list.get(0); request code 102 triggers a reload in onActivityResult.
                intent.putExtra("orderData", list.get(position - 1));
                startActivityForResult(intent, 102);
            }
        });
        pull_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                isRefresh=true;
                pageNum=1;
                serchOrder(waybillNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // With a pageSize of 20 and 20 rows loaded, the request goes out as pageNum 2 and
                // position becomes 20, so after appending the view scrolls to row 20.
                if(!isNonum){
                    pageNum++;
                    serchOrder(waybillNum);
                    position=list.size();
                }else{

                    // The refresh indicator is finished after a short delay rather than at once,
                    // together with a toast saying nothing more loads.
                    pull_refresh.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pull_refresh.onRefreshComplete();
                            ToastUtils.showToast("无更多加载内容",100);
                        }
                    },100);
                }

            }
        });
    }

    /**
     * 修改订单状态
     */
    private void fixOrderStatus(String orderId) {
        // Posts a send operation for the order id with the stored user id; the reply arrives in
        // handler as FIX_STATUS.
        startLoading();
        String userId = (String) SharedPreferencesUtils.getParam("userId","");
        String[] keypass = {"operation", "userId","id"};
        String[] valuepass = {"send", userId,orderId};
        HttpConnectUtil.sendPost("http://203.0.113.10:8080/tywl/api/waybill/updateWaybillStateShip", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            //服务器请求成功回调
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = FIX_STATUS;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            //服务器请求异常回调
            @Override
            public void onError(Exception e) {
                Message msg = handler.obtainMessage();
                msg.what = 2;
                handler.sendMessage(msg);
            }

            //没有网络
            @Override
            public void notNet() {
                Message msg = handler.obtainMessage();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 搜索订单
     */
    private void  serchOrder(String waybillNum){
        // Sends userId, the current pageNum, pageSize and the search number; the reply comes back
        // to handler as message 1.
        startLoading();
        String userId=(String)SharedPreferencesUtils.getParam("userId","");
        String[] key={"userId","pageNum","pageSize","waybillNum"};
        String[] value={userId,pageNum+"",pageSize+"",waybillNum};
        HttpConnectUtil.sendPost("http://203.0.113.10:8080/tywl/api/waybill/getWaybillList",key,value,new HttpConnectUtil.HttpCallbackListener() {
            //服务器请求成功回调
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what =1;
                msg.obj=result;
                handler.sendMessage(msg);
            }
            //服务器请求异常回调
            @Override
            public void onError(Exception e) {
                Message msg = handler.obtainMessage();
                msg.what = 2;
                handler.sendMessage(msg);
            }
            //没有网络
            @Override
            public void notNet() {
                Message msg = handler.obtainMessage();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Receives every request outcome; because it is created on the activity's thread, list and
     * view updates run there rather than in the HTTP callbacks.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Loading and the pull indicator end for every outcome, success or not.
            stopLoading();
            pull_refresh.onRefreshComplete();
            // msg.obj is null for codes 2 and 3, which never read obj.
            String obj=msg.obj+"";
            switch (msg.what){
                case 1:
                    System.out.println("搜索记录"+obj);
                    if(!TextUtils.isEmpty(obj)) {
                        Gson gson = new Gson();
                        YunDanListBean bean;
                        try {
                            bean = gson.fromJson(obj, YunDanListBean.class);
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showToast("服务器异常", 100);
                            // break leaves the switch, so malformed JSON leaves the list
                            // unchanged.
                            break;
                        }
                        if ("200".equals(bean.getFlag())) {
                            if (bean.getData() != null) {
                                // On a refresh the old rows and paging flags are reset before the
                                // reply is added.
                                if (isRefresh) {
                                    list.clear();
                                    position = 0;
                                    isRefresh = false;
                                    isNonum = false;
                                }
                                // For example, 13 rows against a pageSize of 20 marks the last
                                // page; exactly 20 leaves paging open, so one more pull may return
                                // an empty page, which then sets the flag.
                                if (bean.getData().size() < pageSize&&bean.getData().size()>=0) {
                                    isNonum = true;
                                }
                                if (bean.getData() != null && bean.getData().size() > 0)
                                    list.addAll(list.size(), bean.getData());
                                adapter.refreshData(list);
                                // Keeps the scroll at position, which is 0 after a refresh; the
                                // empty view shows when list stays empty.
                                pull_refresh.getRefreshableView().setSelection(position);
                                pull_refresh.getRefreshableView().setEmptyView(no_data);
                            }
                        } else {
                            ToastUtils.showToast(bean.getMsg(),100);
                        }
                    }
                    break;
                case 2:
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
                case FIX_STATUS:
                    if (!TextUtils.isEmpty(obj)) {
                        try {
                            JSONObject json = new JSONObject(obj);
                            String flag = json.getString("flag");
                            if ("200".equals(flag)) {
                                //更新数据
                                isRefresh=true;
                                pageNum=1;
                                serchOrder(waybillNum);
                            } else {
                                ToastUtils.showToast(json.getString("msg"), 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showToast("服务器异常", 100);
                        }
                    }
                    break;
            }
        }
    };


    /**
     * Renders one order row from the entity's fields and chooses the status badge and action label
     * from getState.
     */
    private class SearchAdapter extends CommonAdapter<YunDanListBean.YunDanListEntity> {
        public SearchAdapter(Context context, List<YunDanListBean.YunDanListEntity> datas, int layoutId) {
            super(context, datas, layoutId);
        }
        @Override
        @SuppressLint("NewApi")
        public void convert(ViewHolder holder, final YunDanListBean.YunDanListEntity entity) {
            TextView isHuiDan = holder.getView(R.id.is_have_huidan);
            // Any value other than "0" shows the receipt tag.
            if(entity.getIsReceipt().equals("0")){//无回单
                isHuiDan.setVisibility(View.GONE);
            }else{//有回单
                isHuiDan.setVisibility(View.VISIBLE);
                isHuiDan.setText("回单");
            }
            holder.setText(R.id.tv_huowu_start, entity.getStartCity());
            holder.setText(R.id.tv_huowu_end, entity.getEndCity());
            holder.setText(R.id.tv_huowu_order,entity.getWaybillNum());
            holder.setText(R.id.tv_huowu_time,entity.getAddDate());
            // Joins the non-empty goods fields with tab-bar separators; for example, name "Steel"
            // and weight "2" alone give "Steel\t|\t2" followed by the ton unit.
            StringBuffer details = new StringBuffer();
            if(!TextUtils.isEmpty(entity.getGoodsName()))
                details.append(entity.getGoodsName());
            if(!TextUtils.isEmpty(entity.getGoodsWeight()))
                details.append("\t|\t"+entity.getGoodsWeight()+"吨");
            if(!TextUtils.isEmpty(entity.getGoodsVolume()))
                details.append("\t|\t"+entity.getGoodsVolume()+"方");
            if(!TextUtils.isEmpty(entity.getPackaging()))
                details.append("\t|\t"+entity.getPackaging());
            holder.setText(R.id.activity_order_details_info,"货物信息："+details.toString());
            String brokerName = entity.getBrokerName();
            // Shows the broker's name and phone when a broker name exists, otherwise the driver's.
            if (!TextUtils.isEmpty(brokerName)){
                holder.setText(R.id.tv_baojiaren,entity.getBrokerName()+"("+entity.getBrokerPhone()+")");//报价人
            }else{
                holder.setText(R.id.tv_baojiaren,entity.getDriverName()+"("+entity.getDriPhone()+")");//报价人
            }
            if(!TextUtils.isEmpty(entity.getWaybillPrice())){
                holder.setText(R.id.tv_baojia_price,"￥"+entity.getWaybillPrice());//报价
            }else{
                holder.setText(R.id.tv_baojia_price,"");
            }

            final TextView status =  holder.getView(R.id.item_order_status);
            final TextView click = holder.getView(R.id.item_order_again);
            String state = entity.getState();
            // Rows are reused, so the badge and both quote layouts are made visible first and only
            // the branches below hide them.
            status.setVisibility(View.VISIBLE);
            holder.getView(R.id.baojiaren_layout).setVisibility(View.VISIBLE);// 复用的行可能被隐藏过
            holder.getView(R.id.baojia_price_layout).setVisibility(View.VISIBLE);
            // State "1" picks the confirm-shipping label when a driver is assigned and the reorder
            // label when not.
            if ("1".equals(state)) {
                //未开始
                if (TextUtils.isEmpty(entity.getDriverId())) {
                    orderBtn = "再下一单";
                    click.setText(orderBtn);
                } else {
                    orderBtn = "确认发货";
                    click.setText(orderBtn);
                }
                status.setText("未开始");
                status.setBackground(getResources().getDrawable(R.drawable.circle_order_status_green76));
            } else if ("3".equals(state)) {
                //询价中
                LinearLayout baojiaren_layout  = holder.getView(R.id.baojiaren_layout);
                LinearLayout baojia_price_layout  = holder.getView(R.id.baojia_price_layout);
                // State "3" with a price offers the place-order label; without one the quote
                // layouts are hidden and the reorder label is shown.
                if (!TextUtils.isEmpty(entity.getWaybillPrice())) {
                    //有报价
                    baojiaren_layout.setVisibility(View.VISIBLE);
                    baojia_price_layout.setVisibility(View.VISIBLE);
                    orderBtn = "立即下单";
                    click.setText(orderBtn);
                } else {
                    // 没有报价
                    baojiaren_layout.setVisibility(View.GONE);
                    baojia_price_layout.setVisibility(View.GONE);
                    orderBtn = "再下一单";
                    click.setText(orderBtn);
                }
                status.setText("询价中 ");
                status.setBackground(getResources().getDrawable(R.drawable.circle_order_status_blue));
            } else if ("4".equals(state)) {
                click.setText("再下一单");
                status.setText("进行中 ");
                status.setBackground(getResources().getDrawable(R.drawable.circle_order_status_red));
            } else if ("5".equals(state)) {
                click.setText("再下一单");
                status.setText("完成 ");
                status.setBackground(getResources().getDrawable(R.drawable.circle_order_status_green));
            } else if ("6".equals(state)) {
                click.setText("再下一单");
                status.setText("异常 ");
                status.setBackground(getResources().getDrawable(R.drawable.circle_order_status_yellow));
            } else if ("8".equals(state)) {
                //已取消
                status.setText("已取消 ");
                LinearLayout baojiaren_layout  = holder.getView(R.id.baojiaren_layout);
                LinearLayout baojia_price_layout  = holder.getView(R.id.baojia_price_layout);
                // Cancelled orders hide the quote layouts only when no price exists.
                if (TextUtils.isEmpty(entity.getWaybillPrice())) {
                    //没有报价时隐藏
                    baojiaren_layout.setVisibility(View.GONE);
                    baojia_price_layout.setVisibility(View.GONE);
                }
                orderBtn = "再下一单";
                click.setText(orderBtn);
                status.setBackground(getResources().getDrawable(R.drawable.circle_order_status_gray));
            }
            //线下支付
            if ("offline".equals(entity.getPayWay()) && "3".equals(state)) {
                orderBtn = "线下支付";
                click.setText(orderBtn);
            }
            click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action is picked from the label shown, so the labels set in convert and
                    // the strings compared here must match; any other label, such as the
                    // confirm-shipping one, calls fixOrderStatus.
                    String currentstr = click.getText().toString();
                    if ("再下一单".equals(currentstr)) {
                        //再下一单
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "运单");
                        bundle.putSerializable("orderData", entity);
                        Intent intent = new Intent(SearchActivity.this, LiJiFaHuoActivity.class);
                        intent.putExtras(bundle);
                        // Request code 102 makes the return from the reorder screen reload the
                        // search.
                        startActivityForResult(intent,102);
                    } else if ("立即下单".equals(currentstr)) {
                        //立即下单（有报价，询价中）
                        Intent intent = new Intent(SearchActivity.this, ConfirmOrderActivity.class);
                        intent.putExtra("id", entity.getId());//订单id
                        intent.putExtra("payWay", entity.getPayWay());//支付方式
                        startActivity(intent);
                    } else if ("线下支付".equals(currentstr)) {
                        Intent intent = new Intent(SearchActivity.this, InvoiceDataActivity.class);
                        startActivity(intent);
                    } else {
                        //确认发货
                        fixOrderStatus(entity.getId());
                    }
                }
            });
         }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 102 reloads page 1 of the current search whatever the result code, covering both
        // the detail screen and the reorder screen.
        if (requestCode == 102){
            isRefresh = true;
            pageNum = 1;
            serchOrder(waybillNum);
        }
    }
}
