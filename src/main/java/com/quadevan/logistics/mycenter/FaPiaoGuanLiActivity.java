/*
 * Shows the user's invoice records in a pull-to-refresh list twenty at a time, and lets the user
 * add, edit or delete records and call a customer-service number. Every network request goes
 * through HttpConnectUtil, and each callback posts its outcome to the single handler. The handler
 * stops the loading indicator and ends the refresh animation, then dispatches on msg.what: 1 is a
 * list page, 5 the phone number, 12 a delete, 2 a server error and 3 no network. Shared fields
 * link the steps: pageIndex and isRefresh decide whether a list reply replaces or extends data,
 * isNonum blocks paging after a short page, and position serves as both the scroll target and the
 * row to delete. Returning from the add/edit screen under request 101 reloads from page one.
 */
package com.quadevan.logistics.mycenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.bean.FaPiaoListBean;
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

/**
 * 发票管理
 */
public class FaPiaoGuanLiActivity extends BaseActivity {

    /**
     * Request code for the CALL_PHONE permission prompt, matched again in
     * onRequestPermissionsResult.
     */
    private final int CALL_CODE = 10;
    @Bind(R.id.pull_refresh)
    PullToRefreshListView pull_refresh;
    @Bind(R.id.tv_kefu)
    TextView tv_kefu;
    @Bind(R.id.titlebar)
    BaseTitleBar titlebar;
    @Bind(R.id.tv_nodata)
    TextView noFaPiao;
    /**
     * Renders the same data list the handler mutates, so every change to data is followed by
     * notifyDataSetChanged.
     */
    CommonAdapter<FaPiaoListBean.FaPiaoListEntity> adapter;
    private String kfPhone = "";//客服电话
    /**
     * One-based page number sent as pageNum; it is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int pageIndex = 1;
    /**
     * Also the end-of-list threshold: a reply with fewer rows than this marks the list as
     * complete.
     */
    private int pageSize = 20;
    /**
     * When true, the next successful list reply clears data before adding rows; the handler resets
     * it to false after clearing.
     */
    private boolean isRefresh;//是否为刷新
    /**
     * Set by a short page and cleared on the next successful refresh; while true, pull-up makes no
     * request.
     */
    private boolean isNonum;//是否没有更多数据
    /**
     * Row index with two uses: the scroll target after rows are appended, and the row removed when
     * a delete succeeds.
     */
    private int position = 0;

    private List<FaPiaoListBean.FaPiaoListEntity> data = new ArrayList<>();
    /**
     * Message code for delete replies, distinct from 1, 2, 3 and PHONE_OK.
     */
    private final int DELETE_FAPIAO = 12;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_fa_piaoguanli;
    }

    @Override
    public void initData() {
        // Makes the first list reply replace the empty list rather than append to it.
        isRefresh = true;
        // BOTH enables pull-down (reload page one) and pull-up (next page), handled in
        // addListener.
        pull_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        // The list shows noFaPiao while the adapter holds no rows.
        pull_refresh.setEmptyView(noFaPiao);
        setImmerseLayout(titlebar.layout_title);
        titlebar.setTitle("发票信息");
        titlebar.setRightImageResource(R.drawable.icon_add);
        // Starts the phone-number request, which runs alongside the first list load started at the
        // end of initData.
        getKFphone();
        titlebar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FaPiaoGuanLiActivity.this,AddFapiaoActivity.class);
                intent.putExtra("from", "添加");
                // Request code 101 makes onActivityResult reload the list, whatever result the add
                // screen returns.
                startActivityForResult(intent,101);

            }
        });
        titlebar.setRightLayoutVisibility(View.VISIBLE);

        // convert fills one recycled row per entity, so each text field is set on every call,
        // including blanks.
        adapter = new CommonAdapter<FaPiaoListBean.FaPiaoListEntity>(this, data, R.layout.item_fapiao) {
            @Override
            public void convert(ViewHolder holder, final FaPiaoListBean.FaPiaoListEntity entity) {
                TextView tvTime = holder.getView(R.id.item_fapiao_time);//发票时间
                TextView tvStatus = holder.getView(R.id.item_fapiao_status);//发票状态
                TextView tvHeadUp = holder.getView(R.id.item_fapiao_head_up);//发票抬头
                TextView tvShiBieHao = holder.getView(R.id.item_fapiao_neshuiren_number);//纳税人识别号
                TextView tvBank = holder.getView(R.id.item_fapiao_bank_of_accounts);//开户银行
                TextView tvAccounts = holder.getView(R.id.item_fapiao_account);//银行账户
                TextView tvPhone = holder.getView(R.id.item_fapiao_phone);//电话
                TextView tvAddress = holder.getView(R.id.item_fapiao_address);//注册地址
                TextView tvUpLoad = holder.getView(R.id.item_fapiao_img_is_upload);//上传图片

                TextView edit = holder.getView(R.id.item_fapiao_edit);
                TextView delete = holder.getView(R.id.item_fapiao_delete);
                // Empty values are written as "" so a recycled row does not keep the previous
                // entity's text.
                if (!TextUtils.isEmpty(entity.getWaybillNum())) {
                    tvTime.setText(entity.getWaybillNum());
                } else {
                    tvTime.setText("");
                }
                String state = entity.getState();
                // Status rules: state 2 (rejected) shows edit and delete in red, state 1
                // (approved) shows delete only, and state 0 (pending) hides both. Any other value
                // leaves the status and buttons unchanged.
                if (!TextUtils.isEmpty(entity.getState())) {
                    //发票状态 0=审核中 1=审核通过 2=审核未通过
                    if ("2".equals(state)) {
                        edit.setVisibility(View.VISIBLE);
                        delete.setVisibility(View.VISIBLE);
                        tvStatus.setText("审核未通过");
                        tvStatus.setTextColor(getResources().getColor(R.color.fapiao_status_red));
                    } else if ("1".equals(state)) {
                        tvStatus.setText("审核通过");
                        edit.setVisibility(View.GONE);
                        delete.setVisibility(View.VISIBLE);
                        tvStatus.setTextColor(getResources().getColor(R.color.fapiao_status_black));
                    } else if ("0".equals(state)) {
                        edit.setVisibility(View.GONE);
                        delete.setVisibility(View.GONE);
                        tvStatus.setText("审核中");
                        tvStatus.setTextColor(getResources().getColor(R.color.fapiao_status_blue));
                    }


                }
                if (!TextUtils.isEmpty(entity.getTitle())) {
                    tvHeadUp.setText(entity.getTitle());
                } else {
                    tvHeadUp.setText("");
                }
                if (!TextUtils.isEmpty(entity.getIdnum())) {
                    tvShiBieHao.setText(entity.getIdnum());
                } else {
                    tvShiBieHao.setText("");
                }

                if (!TextUtils.isEmpty(entity.getBankName())) {
                    tvBank.setText(entity.getBankName());
                } else {
                    tvBank.setText("");
                }
                if (!TextUtils.isEmpty(entity.getBankAccount())) {
                    tvAccounts.setText(entity.getBankAccount());
                } else {
                    tvAccounts.setText("");
                }

                if (!TextUtils.isEmpty(entity.getPhone())) {
                    tvPhone.setText(entity.getPhone());
                } else {
                    tvPhone.setText("");
                }

                if (!TextUtils.isEmpty(entity.getAddress())) {
                    tvAddress.setText(entity.getAddress());
                } else {
                    tvAddress.setText("");
                }

                // Reports only whether an image path is present, not the image itself.
                if (!TextUtils.isEmpty(entity.getImg())) {
                    tvUpLoad.setText("已上传");
                } else {
                    tvUpLoad.setText("未上传");
                }

                edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Pending records cannot be opened for editing. For any other state, the
                        // entity is passed as the "data" extra, which requires it to be
                        // Serializable or Parcelable.
                        if (!"0".equals(entity.getState())) {
                            Intent intent = new Intent(FaPiaoGuanLiActivity.this, AddFapiaoActivity.class);
                            intent.putExtra("from", "编辑");
                            intent.putExtra("data", entity);
                            startActivityForResult(intent,101);
                        }else {
                            ToastUtils.showToast("当前发票信息在审核中请耐心等待！",100);
                        }
                    }
                });
                holder.getView(R.id.item_fapiao_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.showDialog("确定删除此发票?", "", FaPiaoGuanLiActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //记录被删除发票在列表中的位置
                                position = data.indexOf(entity);
                                deleteFaPiao(entity.getId());
                            }
                        });
                    }
                });

            }
        };
        pull_refresh.setAdapter(adapter);

        getFaPiaoList();
    }

    /**
     * Fetches the customer-service number using codeName 18. Success is handled as PHONE_OK.
     * Failures post 2 or 3 without arg1, so they never change pageIndex.
     */
    private void getKFphone() {
        startLoading();
        String[] keypass = new String[]{"codeName"};
        String[] valuepass = new String[]{"18"};
        HttpConnectUtil.sendPost("http://203.0.113.10:8080/tywl/api/system/getCodeValue", keypass, valuepass,
                new HttpConnectUtil.HttpCallbackListener() {

                    @Override
                    public void onSuccess(String result) {
                        Message msg = handler.obtainMessage();
                        msg.what = PHONE_OK;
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
    public void addListener() {
        super.addListener();
        // OnRefreshListener2 gives separate callbacks for pulling down and pulling up.
        pull_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                isRefresh = true;
                // A pull-down always reloads from page one and replaces the list when the reply
                // arrives.
                pageIndex = 1;
                getFaPiaoList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                if (!isNonum) {
                    // Example: with 20 rows loaded, pageIndex becomes 2 and position becomes 20.
                    // The reply is handled later on the main thread, so position is set before the
                    // handler reads it, and the list then scrolls to the first new row.
                    pageIndex++;
                    getFaPiaoList();
                    position = data.size();
                } else {
                    // With no more pages, no request is sent; the pull-up header is closed after
                    // 100 ms with a notice instead.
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
    }


    /**
     * Loads the page given by pageIndex for the stored userId, which is "" if none is saved.
     * Failures set arg1 to 1 so the handler can undo the page increment.
     */
    private void getFaPiaoList() {
        startLoading();
        String userId = (String) SharedPreferencesUtils.getParam("userId", "");

        String[] keypass = new String[]{"pageNum", "pageSize", "userId"};
        String[] valuepass = new String[]{pageIndex + "", pageSize + "", userId};
        LogUtil.e("userId",userId+"userId");
        HttpConnectUtil.sendPost("http://203.0.113.10:8080/tywl/api/invoice/queryByPage", keypass, valuepass,
                new HttpConnectUtil.HttpCallbackListener() {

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
                        msg.arg1 = 1; // 列表请求失败
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void notNet() {
                        Message msg = handler.obtainMessage();
                        msg.what = 3;
                        msg.arg1 = 1; // 列表请求失败
                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * Asks the server to remove one invoice by id. The row itself is removed in the handler only
     * after a "200" reply, using the saved position.
     */
    private void deleteFaPiao(String id) {
        startLoading();
        String[] keypass = new String[]{"id"};
        String[] valuepass = new String[]{id};
        LogUtil.e("id",id+"id");

        HttpConnectUtil.sendPost("http://203.0.113.10:8080/tywl/api/invoice/remove", keypass, valuepass,
                new HttpConnectUtil.HttpCallbackListener() {

                    @Override
                    public void onSuccess(String result) {
                        Message msg = handler.obtainMessage();
                        msg.what = DELETE_FAPIAO;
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

    @OnClick({R.id.tv_kefu, R.id.btn_title_left})
    public void myClick(View view) {
        // Reached through the ButterKnife binding for both ids; the left title button simply goes
        // back.
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.tv_kefu:
                // The dialog shows kfPhone, which stays "" until the PHONE_OK reply arrives;
                // dialing with an empty number shows a toast instead.
                DialogUtils.showDialog("确定拨打电话？", kfPhone, FaPiaoGuanLiActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // From API 23, CALL_PHONE must be granted at runtime. If it is not granted
                        // yet, the call continues in onRequestPermissionsResult after the user
                        // answers.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断当前系统的SDK版本是否不小于23
                            //请求权限
                            if ((ContextCompat.checkSelfPermission(FaPiaoGuanLiActivity.this, Manifest.permission.CALL_PHONE)) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(FaPiaoGuanLiActivity.this, new String[]{Manifest.permission.CALL_PHONE}, CALL_CODE);
                            } else {
                                if (!TextUtils.isEmpty(kfPhone)) {
                                    callPhone();
                                } else {
                                    ToastUtils.showToast("电话号码不能为空", 100);
                                }
                            }
                        } else {//小于23直接执行
                            if (!TextUtils.isEmpty(kfPhone)) {
                                callPhone();
                            } else {
                                ToastUtils.showToast("电话号码不能为空", 100);
                            }
                        }

                    }
                });
                break;
        }
    }

    @Override
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults can be empty if the prompt is interrupted, so length is checked before
        // reading index 0.
        if (requestCode == CALL_CODE && grantResults != null && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!TextUtils.isEmpty(kfPhone)) {
                    callPhone();
                } else {
                    ToastUtils.showToast("电话号码不能为空", 100);
                }
            } else {
                ToastUtils.showToast("电话权限未开启，拨打电话功能将不能正常使用请在手机授权管理中开启", 2500);
            }
        }
    }

    //打电话
    private void callPhone() {
        // ACTION_CALL dials immediately rather than opening the dialer, so it depends on the
        // CALL_PHONE permission checked above.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + kfPhone);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any result code, including a cancelled add or edit screen.
        if (requestCode == 101) {
            isRefresh = true;
            pageIndex = 1;
            getFaPiaoList();
        }
    }

    private final static int PHONE_OK = 5;
    /**
     * Created on the main thread in a field initializer, so the handler uses the main looper and
     * can update views from network callbacks.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message, whatever its kind, so the loading indicator and refresh
            // header always close.
            stopLoading();
            pull_refresh.onRefreshComplete();
            // Text form of msg.obj, read only by cases 1, PHONE_OK and DELETE_FAPIAO, which set
            // obj.
            String message = "" + msg.obj;
            switch (msg.what) {
                case 2:
                    // Undoes a failed load-more. For example, a pull-up raised pageIndex to 3 and
                    // failed, so it drops back to 2 and the next pull-up requests page 3 again.
                    // The pageIndex > 1 guard keeps a failed reload at page 1.
                    if (msg.arg1 == 1 && pageIndex > 1) pageIndex--; // 加载更多失败，下次仍加载这一页
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    if (msg.arg1 == 1 && pageIndex > 1) pageIndex--; // 加载更多失败，下次仍加载这一页
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
                case 1:
                    LogUtil.e("发票管理", message);
                    if (!TextUtils.isEmpty(message)) {
                        Gson gson = new Gson();
                        FaPiaoListBean bean;
                        try {
                            // A body that does not parse ends this case without touching the list.
                            bean = gson.fromJson(message, FaPiaoListBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            break;
                        }
                        // A flag of "200" means success; anything else shows the server's msg.
                        if ("200".equals(bean.getFlag())) {
                            if (bean.getData() != null) {
                                if (isRefresh) {
                                    // The list is cleared only after a successful reply, so a
                                    // failed refresh keeps the old rows visible.
                                    data.clear();
                                    adapter.notifyDataSetChanged();
                                    isRefresh = false;
                                    isNonum = false;
                                    position = 0;
                                }
                                //limit 20 判断是否还有更多数据
                                if (bean.getData().size() < pageSize && bean.getData().size() >= 0) {
                                    isNonum = true;
                                }


                                //添加数据
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    // Rows are appended at the end. position is 0 after a refresh,
                                    // so the list shows the top; after a load-more it points to
                                    // the first appended row.
                                    data.addAll(data.size(), bean.getData());
                                    pull_refresh.getRefreshableView().setSelection(position);
                                    adapter.notifyDataSetChanged();

                                }

                            }

                        } else {
                            ToastUtils.showToast(bean.getMsg(), 100);
                        }
                    }
                    break;
                case PHONE_OK:
                    LogUtil.e("电话",message);
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            JSONObject obj = new JSONObject(message);
                            if ("200".equals(obj.getString("flag"))) {
                                // The number is kept in kfPhone for dialing, saved under "kfPhone"
                                // in preferences and shown on tv_kefu.
                                kfPhone = obj.getString("data");
                                SharedPreferencesUtils.setParam("kfPhone", obj.getString("data"));
                                tv_kefu.setText(kfPhone);
                            } else {
                                ToastUtils.showToast(obj.getString("msg"), 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case DELETE_FAPIAO:
                    LogUtil.e("删除发票", message);
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            JSONObject obj = new JSONObject(message);
                            if ("200".equals(obj.getString("flag"))) {
                                // Guards against -1 from indexOf and against a stale index. The
                                // adapter is notified and the success toast shown even when
                                // nothing is removed.
                                if (position >= 0 && position < data.size()) {
                                    data.remove(position);
                                }
                                adapter.notifyDataSetChanged();
                                ToastUtils.showToast("删除发票成功", 100);

                            } else {
                                ToastUtils.showToast(obj.getString("msg"), 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

            }
        }
    };
}
