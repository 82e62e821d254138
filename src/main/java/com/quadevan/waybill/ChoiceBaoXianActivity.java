/*
 * Lets the user pick one waybill insurance option and hands the choice back to the caller.
 * initData sets up the list adapter and loads the options, and pulling down or up reloads the
 * whole list. Tapping a row toggles a single selection, held in checkitem, bxid and price. Leaving
 * by back, the title's back button or the confirm text all goes through onBackPressed, which
 * returns the id and price with result code 10 only when something is selected. The list request's
 * callbacks post codes to a Handler that refills the list or shows a toast.
 */
package com.quadevan.waybill;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.bean.BxianBean;
import com.quadevan.logistics.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择保险
 */
public class ChoiceBaoXianActivity extends BaseActivity{

    /**
     * Backing list for the adapter; the handler clears and refills this same list on each
     * successful load.
     */
    List<BxianBean.BXData> datas=new ArrayList<BxianBean.BXData>();

    @Bind(R.id.pull_refresh)
    PullToRefreshListView pull_refresh;
    @Bind(R.id.tv_head)
    TextView tv_head;
    @Bind(R.id.titlebar)
    BaseTitleBar titlebar;
    @Bind(R.id.tv_qding)
    TextView tv_qding;
    CommonAdapter<BxianBean.BXData> adapter;
    private String bxid;
    private String price;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_choice_fapiao;
    }

    @Override
    public void initData() {
        setImmerseLayout(titlebar.layout_title);
        titlebar.setTitle("选择保险");
        tv_head.setText("选择保险金额");
        adapter=new CommonAdapter<BxianBean.BXData>(this,datas, R.layout.item_choice_baoxian) {
            @Override
            public void convert(ViewHolder holder, final BxianBean.BXData t) {
                LinearLayout ll_layout=holder.getView(R.id.ll_layout);
                final CheckBox checkBox=holder.getView(R.id.choose_item);
                holder.setText(R.id.tv_bx_price,"￥"+t.getPrice());
                holder.setText(R.id.tv_bx_content,t.getRemarks());
                // The checkbox ignores direct taps, so only the row listener below changes its
                // checked state, keeping checkitem in step with what is shown.
                checkBox.setClickable(false);
                ll_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No selection yet: this row's box becomes checkitem. Same box tapped
                        // again: it is unchecked and bxid and price are emptied. Another row: the
                        // old box is unchecked before the new one is checked, so at most one box
                        // stays checked.
                        if (checkitem==null){
                            checkitem=checkBox;
                            checkitem.setChecked(true);
                            bxid=t.getId();
                            price=t.getPrice();
                        }else if (checkitem.equals(checkBox)){
                            checkitem.setChecked(false);
                            // 取消选中后允许再次选择
                            checkitem=null;
                            bxid="";
                            price="";
                        }else {
                            checkitem.setChecked(false);
                            checkitem=checkBox;
                            checkitem.setChecked(true);
                            bxid=t.getId();
                            price=t.getPrice();
                        }
                    }
                });
            }
        };
        pull_refresh.setAdapter(adapter);
        getBxianList();
    }

    /**
     * The currently checked box, or null when nothing is chosen; each row's listener compares its
     * own box against it.
     */
    CheckBox checkitem;

    @Override
    public void addListener() {
        super.addListener();
        // Both pull directions run the same full reload, so pulling up fetches the same list again
        // rather than a further page.
        pull_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                getBxianList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                getBxianList();
            }
        });
    }

    @OnClick({R.id.tv_qding,R.id.btn_title_left})
    public void myClick(View view){
        switch (view.getId()){
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.tv_qding:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
            // A null or empty bxid, as before any tap or after deselecting, sets no result here.
            if (!TextUtils.isEmpty(bxid)){
                Intent intent=new Intent();
                intent.putExtra("id",bxid);
                // The price is sent under the extra name "name", next to the id under "id".
                intent.putExtra("name",price);
                setResult(10,intent);
            }
        super.onBackPressed();
    }

    private void getBxianList() {
        startLoading();
        // Empty key and value arrays: the list is requested with no parameters.
        String[] key = {};
        String[] value = {};
        HttpConnectUtil.sendPost("http://203.0.113.10:8080/app/api/waybillInsurance/getList", key, value, new HttpConnectUtil.HttpCallbackListener() {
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

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Both the loading indicator and the pull-refresh animation end first, so every
            // message code leaves the list idle.
            stopLoading();
            pull_refresh.onRefreshComplete();
            String message=msg.obj+"";
            switch (msg.what) {
                case 1:
                    if (!TextUtils.isEmpty(message)) {
                        Gson gson=new Gson();
                        BxianBean data;
                        try {
                            data=gson.fromJson(message,BxianBean.class);
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showToast("服务器异常", 100);
                            // This break leaves the switch from inside the catch, skipping the
                            // flag check because data was never assigned.
                            break;
                        }

                        // On "200" the rows are replaced wholesale and the adapter is refreshed.
                        // Otherwise the server's msg is shown and the old rows stay.
                        if ("200".equals(data.getFlag())) {
                            datas.clear();
                            datas.addAll(data.getData());
                            adapter.refreshData(datas);
                        } else {
                            ToastUtils.showToast(data.getMsg(),100);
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
}
