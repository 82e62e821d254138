/*
 * Shows a page-by-page list of the current user's coupons, filtered by a state chosen from the
 * fragment's "page" argument. initData sets up the adapter and pull listeners and starts the first
 * request. getFromSer posts the user id, state and page to the server, and its callback forwards
 * the outcome to handler as message code 1, 2 or 3. handler then parses the reply and merges it
 * into data. pageIndex, isRefresh, isNonum and position carry paging state between a pull gesture
 * and the later handler call.
 */
package com.quadevan.logistics.mycenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.bean.YHQbean;
import com.quadevan.logistics.R;
import com.yu.base.BaseFrament;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class Frament_YHQ extends BaseFrament {
    private List<YHQbean.YHQobj> data = new ArrayList<YHQbean.YHQobj>();
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * List index to scroll to after new rows arrive; it holds the row count from before the latest
     * pull-up.
     */
    private int position = 0;
    /**
     * True while the next successful reply must replace data rather than extend it. It stays true
     * until a reply is accepted.
     */
    private boolean isRefresh;
    /**
     * Set once a page returns fewer than pageSize items; while it is set, pull-up sends no
     * request.
     */
    private boolean isNonum;
    CommonAdapter<YHQbean.YHQobj> adapter;
    private int fromPage;
    private String couponsState;
    @Bind(R.id.tv_nodata)
    TextView tv_nodata;
    @Bind(R.id.xiaofei_lv)
    PullToRefreshListView pull_refresh;

    @Override
    public void initData() {
        isRefresh = true;
        fromPage = getArguments().getInt("page");
        // Argument 0, 1 and 2 select unused, used and expired coupons; any other value leaves
        // couponsState null.
        if (fromPage==0){
            couponsState = "unUse";
        }else if (fromPage==1){
            couponsState = "used";
        }else if (fromPage==2){
            couponsState = "overDue";
        }
        pull_refresh.setEmptyView(tv_nodata);
        pull_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new CommonAdapter<YHQbean.YHQobj>(getContext(),data,R.layout.item_yhq_weishiyong) {
            @Override
            @SuppressLint("NewApi")
            public void convert(ViewHolder holder, YHQbean.YHQobj t) {
                RelativeLayout layout = (RelativeLayout) holder.getView(R.id.layout);
                // Every row in this fragment gets the same background, picked by couponsState; any
                // state other than the first two uses the third drawable.
                if ("unUse".equals(couponsState)){
                    layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.pic_weishiyong));
                }else if ("used".equals(couponsState)){
                    layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_yishiyong));
                }else {
                    layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_yishixiao));
                }
                holder.setText(R.id.tv_money,t.getPrice());
                holder.setText(R.id.tv_time,"使用时间："+t.getUseDateStart()+"—"+t.getUseDateEnd());
            }
        };
        pull_refresh.setAdapter(adapter);
        pull_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            /** * 下拉刷新回调 */
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getFromSer();
            }

            /** * 上拉加载数据 */
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Example: with 20 rows loaded, pageIndex goes from 1 to 2 and position becomes
                // 20. Page 2 is appended at indexes 20 to 39, and the list scrolls to row 20.
                // position is set before the reply, which handler processes later.
                if (!isNonum) {
                    pageIndex++;
                    getFromSer();
                    position = data.size();
                } else {
                    // No request is sent and pageIndex is unchanged. After 100 ms the pull
                    // indicator is closed and a toast is shown.
                    pull_refresh.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pull_refresh.onRefreshComplete();
                            ToastUtils.showToast("无更多加载内容", 100);
                        }
                    }, 100);
                }
            }
        });
        getFromSer();
    }

    @Override
    public int findViewByLayout() {
        return R.layout.fragment_yhq;
    }
    /**优惠劵***/
    private void getFromSer() {
        startLoading();
        String userId = (String) SharedPreferencesUtils.getParam("userId","");
        String[] keypass = {"userId","couponsState","pageIndex","pageSize"};
        String[] valuepass = {userId,couponsState,pageIndex+"",pageSize+""};
        HttpConnectUtil.sendPost("http://203.0.113.1:8080/tywl/api/couponsApi/getCurUserCouponsList", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {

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

    /**
     * Bound to the looper of the thread that builds the fragment. Every message first stops the
     * loading indicator and closes the pull indicator, so failures also end the gesture.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            stopLoading();
            pull_refresh.onRefreshComplete();
            switch (msg.what) {
                case 1:
                    String message = "" + msg.obj;
                    LogUtil.e("yhq", message);
                    if (!TextUtils.isEmpty(message)) {
                        Gson gson = new Gson();
                        YHQbean bean;
                        // An unparseable reply leaves the list and the paging state as they were.
                        try {
                            bean = gson.fromJson(message,YHQbean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            break;
                        }
                        // Only a flag of "200" with a non-null data list is applied. The refresh
                        // branch empties the list and resets the paging flags before new rows are
                        // added.
                        if ("200".equals(bean.getFlag())&&bean.getData()!=null) {
                                if (isRefresh) {
                                    data.clear();
                                    adapter.notifyDataSetChanged();
                                    isRefresh = false;
                                    isNonum = false;
                                    position = 0;
                                }
                                // A short page marks the end: 13 items with pageSize 20 sets
                                // isNonum, while a full page of 20 leaves more to load.
                                if (bean.getData().size() < pageSize&&bean.getData().size()>=0) {
                                    isNonum = true;
                                }
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    data.addAll(data.size(), bean.getData());
                                    adapter.refreshData(data);
                                    pull_refresh.getRefreshableView().setSelection(position);
                                }
                            }
                    }
                    break;
                case 2:
                    // Example: a failed load of page 3 drops pageIndex back to 2, so the next
                    // pull-up asks for page 3 again. Page 1 is never decremented.
                    if (pageIndex > 1) pageIndex--; // 加载更多失败，下次仍加载这一页
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    if (pageIndex > 1) pageIndex--; // 加载更多失败，下次仍加载这一页
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;

                default:
                    break;
            }
        }

        ;
    };
}
