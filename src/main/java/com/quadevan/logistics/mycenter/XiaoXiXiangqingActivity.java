/*
 * Shows a paged list of messages of one type, named in the launching intent along with the title,
 * and lets the user mark all of them read. getMessageList and readAll post to the server through
 * HttpConnectUtil, and each callback is turned into a Message for the handler, which updates the
 * list on the handler's thread. The fields isRefresh, isNonum, pageIndex and position carry paging
 * state between the pull-to-refresh listeners, onResume and the handler. Each onResume reloads
 * from page one.
 */
package com.quadevan.logistics.mycenter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.bean.MessageListBean;
import com.quadevan.common.adapter.MessageAdapter;
import com.quadevan.logistics.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息详情
 */
public class XiaoXiXiangqingActivity extends BaseActivity {
    @Bind(R.id.xiaofei_lv)
    PullToRefreshListView listView;
    @Bind(R.id.titlebar)
    BaseTitleBar titlebar;
    @Bind(R.id.tv_nodata)
    TextView tv_nodata;
    private MessageAdapter adapter;
    /**
     * True while the next successful list result should replace rather than append rows; the
     * handler clears it once that page is applied.
     */
    private boolean isRefresh;//刷新或者加载
    /**
     * Set once a page returns fewer than pageSize rows; while set, pull-up sends no request and
     * only shows a toast.
     */
    private boolean isNonum;//是否没有更多数据
    private List<MessageListBean.MessageListEntity> data = new ArrayList<>();
    private int pageIndex = 1;//页码
    private int pageSize = 20;//每页条数
    /**
     * Index of the first row of the page being loaded; the handler scrolls there after appending,
     * so the view lands on the new rows.
     */
    private int position = 0;

    @Override
    public int findViewByLayout() {
        return R.layout.fragment_message;
    }

    @Override
    public void initData() {
        // The launching intent must carry extras with "title" and "messageType"; messageType is
        // read again on every request.
        String title = getIntent().getExtras().getString("title");
        isRefresh = true;
        // BOTH enables pull-down refresh and pull-up load-more, which the OnRefreshListener2 in
        // addListener handles.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        setImmerseLayout(titlebar.layout_title);
        titlebar.setTitle(title);
        titlebar.setRightLayoutVisibility2(View.VISIBLE);
        titlebar.setRightTxt("阅读全部");
        adapter = new MessageAdapter(this, data);
        listView.setAdapter(adapter);
        //设置空 view
        Drawable drawable = getResources().getDrawable(R.drawable.no_info);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_nodata.setCompoundDrawables(null, drawable, null, null);
        tv_nodata.setText("暂无任何消息");
        listView.setEmptyView(tv_nodata);
        // 添加空View
        listView.setEmptyView(tv_nodata);
        setSwipeBackEnable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRefresh = true;
        // Each time the activity resumes, including its first display, the list reloads from page
        // one and old rows are replaced when the result arrives.
        pageIndex = 1;
        getMessageList();
    }

    @Override
    public void addListener() {
        super.addListener();
        titlebar.setRightLayoutClickListener2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readAll();//全部阅读
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase refreshView) {
                isRefresh = true;
                pageIndex = 1;//页码
                getMessageList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Example: page 1 returned 20 rows, so isNonum stays false; pull-up then sets
                // pageIndex to 2 and position to 20.
                if (!isNonum) {
                    pageIndex++;
                    getMessageList();
                    // position is set after the request starts yet before its result is applied,
                    // because the handler only runs queued messages after this listener returns.
                    position = data.size();
                } else {
                    // With no more pages no request is sent; after 100 ms the refresh header is
                    // closed and a toast shown.
                    listView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            listView.onRefreshComplete();
                            ToastUtils.showToast("无更多加载内容", 100);
                        }
                    }, 100);

                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Result code 101 goes back to the caller on every back navigation, including the
        // title-bar button, which routes through here.
        setResult(101);
        super.onBackPressed();
    }

    @OnClick({R.id.btn_title_left})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
        }
    }

    /*网络交互--------------------------------------------------------------------------------*/
    /**
     * 网络处理
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message type, so the loading indicator and pull animation end whether
            // the request succeeded or failed.
            stopLoading();
            listView.onRefreshComplete();
            // Concatenation turns a null obj into the text "null"; error messages never set obj,
            // so they log that text.
            String resoult = "" + msg.obj;
            LogUtil.e("消息详情", resoult);
            switch (msg.what) {
                case 1:
                    if (!TextUtils.isEmpty(resoult)) {
                        Gson gson = new Gson();
                        MessageListBean msgList;
                        try {
                            msgList = gson.fromJson(resoult, MessageListBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            // A response that cannot be parsed is dropped without a toast, leaving
                            // rows and paging fields unchanged.
                            break;
                        }
                        if ("200".equals(msgList.getFlag())) {
                            //处理最外层数据
                            if (msgList.getData() != null) {
                                if (isRefresh) { //获取消息列表（刷新）
                                    // Old rows are cleared only when a successful first page
                                    // arrives, so the previous list stays visible while reloading.
                                    data.clear();
                                    adapter.notifyDataSetChanged();
                                    isRefresh = false;
                                    isNonum = false;
                                    position = 0;
                                }
                                // Fewer rows than pageSize marks the last page: with pageSize 20,
                                // a page of 13 rows sets isNonum, and the next pull-up sends
                                // nothing.
                                if (msgList.getData().size() < pageSize && msgList.getData().size() >= 0) {//是否还有更多的消息
                                    isNonum = true;
                                }

                                if (msgList.getData() != null && msgList.getData().size() > 0) {
                                    data.addAll(data.size(), msgList.getData());
                                    // After a refresh position is 0, so the list jumps to the top;
                                    // after a load-more it is the old row count, so the first new
                                    // row is shown.
                                    listView.getRefreshableView().setSelection(position);
                                    adapter.notifyDataSetChanged();
                                }
                            }

                        } else {
                            ToastUtils.showToast(msgList.getMsg(), 100);
                        }
                    }
                    break;
                case 2:
                    // arg1 is 1 only for list requests, so a failed read-all leaves pageIndex
                    // alone; if loading page 3 fails, the index drops back to 2 and the next
                    // pull-up asks for page 3 again.
                    if (msg.arg1 == 1 && pageIndex > 1) pageIndex--; // 加载更多失败，下次仍加载这一页
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    if (msg.arg1 == 1 && pageIndex > 1) pageIndex--; // 加载更多失败，下次仍加载这一页
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
                //全部消息已读
                case READ_ALL_MESSAGE:
                    LogUtil.e("阅读全部消息", resoult);
                    if (!TextUtils.isEmpty(resoult)) {
                        try {
                            JSONObject jsonObject = new JSONObject(resoult);
                            String flag = jsonObject.getString("flag");
                            String msg1 = jsonObject.getString("msg");
                            // On success the list reloads from page one so the rows show the new
                            // read state; the server's msg text is shown either way.
                            if ("200".equals(flag)) {
                                isRefresh = true;
                                pageIndex = 1;
                                getMessageList();
                                ToastUtils.showToast(msg1, 100);
                            } else {
                                ToastUtils.showToast(msg1, 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 获取消息列表
     */
    private void getMessageList() {
        startLoading();
        String userId = (String) SharedPreferencesUtils.getParam("userId", "");
        String messageType = getIntent().getExtras().getString("messageType");
        String[] keypass = {"userId", "type", "pageNum", "pageSize"};
        // Page number and size are sent as strings, with pageIndex counting from 1.
        String[] valuepass = {userId, messageType, pageIndex + "", pageSize + ""};
        LogUtil.e("userId", userId + "userId");
        HttpConnectUtil.sendPost("http://203.0.113.10:8080/tywl/api/message/getList", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String msg) {
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = msg;
                handler.sendMessage(message);
            }

            @Override
            public void onError(Exception e) {
                Message message = handler.obtainMessage();
                message.what = 2;
                message.arg1 = 1; // 列表请求失败
                handler.sendMessage(message);
            }

            @Override
            public void notNet() {
                Message message = handler.obtainMessage();
                message.what = 3;
                message.arg1 = 1; // 列表请求失败
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Handler code for the read-all result, kept apart from codes 1, 2 and 3; codes 2 and 3 are
     * shared by the error callbacks of both requests.
     */
    private static final int READ_ALL_MESSAGE = 10;

    /**
     * 全部阅读
     */
    private void readAll() {
        startLoading();
        String messageType = getIntent().getExtras().getString("messageType");
        String userId = (String) SharedPreferencesUtils.getParam("userId", "");
        String[] key = {"userId", "type"};
        String[] value = {userId, messageType};
        HttpConnectUtil.sendPost("http://203.0.113.10:8080/tywl/api/message/allIsRead", key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String msg) {
                Message message = handler.obtainMessage();
                message.what = READ_ALL_MESSAGE;
                message.obj = msg;
                handler.sendMessage(message);
            }

            @Override
            public void onError(Exception e) {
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

}
