/*
 * Shows the user's saved addresses and returns the tapped one to its caller. getAddressList posts
 * the stored userId, and the response comes back through the Handler, which parses it with Gson
 * and hands the list to the adapter. Each row's edit control opens AddAddressActivity, and its
 * delete control asks for confirmation and calls deleteAddress; the add button opens the same
 * editor empty. The list reloads whenever the editor returns with request code 101 and after a
 * successful delete. Tapping a row puts that entity in the result with code 102 and finishes.
 */
package com.quadevan.fahuo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.bean.AddressListBean;
import com.quadevan.logistics.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.utils.DialogUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChoiceAddressActivity extends BaseActivity {


    @Bind(R.id.pull_refresh)
    PullToRefreshListView pull_refresh;
    @Bind(R.id.titlebar)
    BaseTitleBar titlebar;
    @Bind(R.id.tv_qding)
    TextView tv_qding;
    /**
     * The Handler replaces this field with each response and passes the new list to refreshData,
     * so the item click indexes the same list last given to the adapter.
     */
    List<AddressListBean.AddressListEntity> data = new ArrayList<AddressListBean.AddressListEntity>();

    @Override
    public int findViewByLayout() {
        return R.layout.activity_choice_address;
    }

    CommonAdapter<AddressListBean.AddressListEntity> adapter;

    @Override
    public void initData() {
        setImmerseLayout(titlebar.layout_title);
        titlebar.setTitle("常用地址");
        // The request goes out before the adapter exists. That is harmless, because the response
        // reaches handleMessage only as a queued message, after initData has returned and assigned
        // adapter.
        getAddressList();
        adapter = new CommonAdapter<AddressListBean.AddressListEntity>(this, data, R.layout.item_address_choice) {
            @Override
            public void convert(ViewHolder holder, final AddressListBean.AddressListEntity entity) {
                holder.setText(R.id.tv_name, entity.getName());
                holder.setText(R.id.tv_phone, entity.getPhone());
                holder.setText(R.id.tv_address, entity.getProvinces() + entity.getCity() + entity.getArea() + entity.getAddress());

                // entity is final, so each row's listeners keep the entity that row was converted
                // for.
                holder.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent in = new Intent(ChoiceAddressActivity.this, AddAddressActivity.class);
                        in.putExtra("from", "编辑地址");
                        in.putExtra("data", entity);
                        startActivityForResult(in, 101);
                    }
                });//编辑
                holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        DialogUtils.showDialog("确定删除该地址信息？", "", ChoiceAddressActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This runs only when the user confirms in the dialog, and it
                                // sends the row entity's id as the only parameter.
                                deleteAddress(entity.getId());
                            }
                        });
                    }
                });//删除
            }
        };
        pull_refresh.setAdapter(adapter);
    }

    @Override
    public void addListener() {
        super.addListener();
        pull_refresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent();
                // One is subtracted because the pull-to-refresh list counts its header row as
                // position 0; tapping the first address gives position 1, which maps to
                // data.get(0).
                in.putExtra("address", data.get(position - 1));
                setResult(102, in);
                finish();
            }
        });
        // Both pull directions reload the whole list, with no paging.
        pull_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getAddressList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getAddressList();
            }
        });

    }

    /**
     * Back and add share this handler and are told apart by view id; edit and delete come from the
     * row listeners instead.
     */
    @OnClick({R.id.btn_title_left, R.id.tv_qding})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.tv_qding:
                Intent in = new Intent(this, AddAddressActivity.class);
                in.putExtra("from", "添加地址");
                startActivityForResult(in, 101);
                break;    //添加地址
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message ends the loading indicator and any pull-to-refresh in progress, since
            // all three requests report here.
            stopLoading();
            pull_refresh.onRefreshComplete();
            String obj = msg.obj + "";
            switch (msg.what) {
                case 1:
                    if (!TextUtils.isEmpty(obj)) {
                        Gson gson = new Gson();
                        AddressListBean bean;
                        try {
                            bean = gson.fromJson(obj, AddressListBean.class);
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showToast("服务器异常", 100);
                            break;
                        }
                        // A non-200 flag leaves the list unchanged and shows nothing.
                        if ("200".equals(bean.getFlag())) {
                            data = bean.getData();
                            adapter.refreshData(data);
                        }
                    }
                    break;
                case 2:
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
                case DELETE:
                    LogUtil.e("删除常用地址", obj + "");
                    try {
                        JSONObject jsonObject = new JSONObject(obj);
                        // On success the list is fetched again rather than the row being removed
                        // locally, so what is shown matches the server.
                        if ("200".equals(jsonObject.getString("flag"))) {

                            getAddressList();
                        }
                        ToastUtils.showToast(jsonObject.getString("msg"), 100);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    private void getAddressList() {
        startLoading();
        // userId comes from shared preferences with an empty default, so a missing id still sends
        // a request, with an empty createById.
        String userId = (String) SharedPreferencesUtils.getParam("userId", "");

        String[] keypass = new String[]{"createById"};
        String[] valuepass = new String[]{userId};
        LogUtil.e("userId", userId + "====");
        HttpConnectUtil.sendPost("http://203.0.113.14:8080/tywl/api/generalAddress/getList", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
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
     * This value is kept apart from codes 1 to 3, so a delete response is read as a flag and msg
     * rather than as a list; delete failures still use 2 and 3.
     */
    private static final int DELETE = 10;

    private void deleteAddress(String id) {
        startLoading();

        String[] keypass = new String[]{"id"};
        String[] valuepass = new String[]{id};
        LogUtil.e("userId", id + "==");
        HttpConnectUtil.sendPost("http://203.0.113.14:8080/tywl/api/generalAddress/delete", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = DELETE;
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the add and edit launches use 101, and resultCode is not checked, so the list
        // reloads whenever the editor closes, whether it saved or not.
        if (requestCode == 101) {
            getAddressList();
        }
    }
}
