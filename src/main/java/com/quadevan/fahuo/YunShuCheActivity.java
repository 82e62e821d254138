/*
 * Lets the user pick a vehicle length and a vehicle type from two tag groups, then returns the
 * pair to the caller. The CarObj list comes from shared preferences under carData; when that is
 * empty it comes from a server request whose reply Gson parses, and the result is cached and
 * shown. Each group shows distinct names. Picking in one group rebuilds the other group with only
 * the names paired with that pick, and reselects that group's current choice if it is still
 * listed. Once both picks are set, the matching entry's remarks appear in tv_tips, and confirming
 * returns both with result code 103.
 */
package com.quadevan.fahuo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quadevan.bean.CarBean;
import com.quadevan.logistics.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.sku.Attribute;
import com.yu.sku.FlowLayout;
import com.yu.sku.MySkuAdapter;
import com.yu.sku.TagFlowLayout;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class YunShuCheActivity extends BaseActivity {

    @Bind(R.id.tv_qding)
    TextView queding;

    @Bind(R.id.titlebar)
    BaseTitleBar titlebar;

    @Bind(R.id.tf_sku_group_2)
    TagFlowLayout tf_sku_group2;

    @Bind(R.id.tv_tips)
    TextView tv_tips;

    @Bind(R.id.tf_sku_group)
    TagFlowLayout tf_sku_group;

    /**
     * Built again on every setToList or setToList2 call; these fields always point to the newest
     * adapter, which the click listeners use.
     */
    MySkuAdapter skuAdpter, skuAdpter2;
    /**
     * The only source for both groups, the tips lookup and the narrowing. It is replaced as a
     * whole, either from the cache or from the server reply.
     */
    private List<CarBean.CarObj> carlist = new ArrayList<>();

    @Override
    public int findViewByLayout() {
        return R.layout.activity_yunshuche;
    }

    @Override
    public void initData() {
        setImmerseLayout(titlebar.layout_title);
        titlebar.setTitle("期望运输车辆");
        // Cached entries take priority; the server is asked only when no cached entries exist.
        carlist = SharedPreferencesUtils.getObjectList("carData", CarBean.CarObj.class);
        if (carlist != null && carlist.size() > 0) {
            chooseNorms();
        } else {
            carParams();
        }
    }

    /**
     * Fills both groups with every distinct name in first-seen order. Example: entries (4.2m,
     * van), (4.2m, flatbed) and (6.8m, van) give lengths [4.2m, 6.8m] and types [van, flatbed].
     */
    private void chooseNorms() {
        List<String> aliasName = new ArrayList<String>();
        int size = carlist.size();
        for (int i = 0; i < size; i++) {
            isDataAdd(aliasName, carlist.get(i).getLenghtName());
        }
        att.setAliasName(aliasName);
        att.setEnabledAliasName(aliasName);
        setToList(att);

        List<String> aliasName2 = new ArrayList<String>();
        for (int i = 0; i < size; i++) {
            isDataAdd(aliasName2, carlist.get(i).getTypeName());
        }
        att2.setAliasName(aliasName2);
        att2.setEnabledAliasName(aliasName2);
        setToList2(att2);
    }

    /**
     * att holds the length names for tf_sku_group, and att2 the type names for tf_sku_group2. Both
     * are changed in place and handed to new adapters.
     */
    Attribute att = new Attribute();
    Attribute att2 = new Attribute();

    /**
     * Each call builds a new adapter over att and replaces the tag click listener. The listener
     * reads att's alias names at click time, so it sees the list set most recently.
     */
    private void setToList(final Attribute att) {
        skuAdpter = new MySkuAdapter(att, this);
        tf_sku_group.setAdapter(skuAdpter);
        tf_sku_group.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Clearing the pre-checked list and then setting one position keeps the group
                // single-choice.
                skuAdpter.getPreCheckedList().clear();
                if (position != -1) {
                    skuAdpter.setSelectedList(new int[]{position});
                }
                skuAdpter.notifyDataChanged();
                current_chang = att.getAliasName().get(position);

                // Narrows the type group to the types offered at this length. In the example,
                // picking 6.8m leaves only [van].
                updataCheXing(current_chang);
                if (!TextUtils.isEmpty(current_chang) && !TextUtils.isEmpty(current_xing)) {
                    showTips();
                }
                return false;
            }
        });
    }

    private void setToList2(final Attribute att2) {
        skuAdpter2 = new MySkuAdapter(att2, this);
        tf_sku_group2.setAdapter(skuAdpter2);
        tf_sku_group2.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                skuAdpter2.getPreCheckedList().clear();
                if (position != -1) {
                    skuAdpter2.setSelectedList(new int[]{position});
                }
                skuAdpter2.notifyDataChanged();
                current_xing = att2.getAliasName().get(position);

                updataCheChang(current_xing);
                if (!TextUtils.isEmpty(current_chang) && !TextUtils.isEmpty(current_xing)) {
                    showTips();
                }
                return false;
            }
        });
    }

    /**
     * The last picked length and type, both null until first picked. Both must be non-empty before
     * tips are shown or confirm returns a result.
     */
    private String current_chang;
    private String current_xing;

    /**
     * Scans for the first entry whose length and type both equal the picks. If no entry matches,
     * tv_tips keeps its previous text.
     */
    protected void showTips() {
        int size = carlist.size();
        for (int i = 0; i < size; i++) {
            CarBean.CarObj carObj = carlist.get(i);
            String che_chang = carObj.getLenghtName();
            if (che_chang.equals(current_chang)) {
                String che_xing = carObj.getTypeName();
                if (che_xing.equals(current_xing)) {

                    if (TextUtils.isEmpty(carObj.getRemarks())) {
                        tv_tips.setText("备注：无");
                    } else {
                        tv_tips.setText("备注：" + carObj.getRemarks());
                    }
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds the type group from the entries with this length, then restores the type highlight.
     * In the example, 4.2m gives [van, flatbed].
     */
    protected void updataCheXing(String chechang) {
        List<String> aliasName = new ArrayList<String>();
        int size = carlist.size();
        for (int i = 0; i < size; i++) {
            if (carlist.get(i).getLenghtName().equals(chechang)) {
                isDataAdd(aliasName, carlist.get(i).getTypeName());
            }
        }
        att2.setAliasName(aliasName);
        att2.setEnabledAliasName(aliasName);
        setToList2(att2);

        // Without this, the rebuilt adapter would show no type selected even though current_xing
        // is still set.
        if(!TextUtils.isEmpty(current_xing)){
            reloadCheXing(current_xing);
        }
    }

    /**
     * Mirror of updataCheXing: rebuilds the length group from the entries with this type, then
     * restores the length highlight. In the example, van gives [4.2m, 6.8m].
     */
    protected void updataCheChang(String chexing) {
        List<String> aliasName = new ArrayList<String>();
        int size = carlist.size();
        for (int i = 0; i < size; i++) {
            if (carlist.get(i).getTypeName().equals(chexing)) {
                isDataAdd(aliasName, carlist.get(i).getLenghtName());
            }
        }
        att.setAliasName(aliasName);
        att.setEnabledAliasName(aliasName);
        setToList(att);
        if(!TextUtils.isEmpty(current_chang)){
            reloadCheChang(current_chang);
        }
    }

    /**
     * Finds the index of the kept type in the rebuilt list and selects it. Example: flatbed in
     * [van, flatbed] selects index 1. If the name is no longer listed, nothing is selected.
     */
    private void reloadCheXing(String current_xing) {
        List<String> aliasName = att2.getAliasName();
        int size = aliasName.size();
        for (int i = 0; i < size; i++) {
            if (aliasName.get(i).equals(current_xing)) {
                skuAdpter2.getPreCheckedList().clear();
                if (i != -1) {
                    skuAdpter2.setSelectedList(new int[]{i});
                }
                skuAdpter2.notifyDataChanged();
            }
        }
    }

    private void reloadCheChang(String current_chang) {
        List<String> aliasName = att.getAliasName();
        int size = aliasName.size();
        for (int i = 0; i < size; i++) {
            if (aliasName.get(i).equals(current_chang)) {
                skuAdpter.getPreCheckedList().clear();
                if (i != -1) {
                    skuAdpter.setSelectedList(new int[]{i});
                }
                skuAdpter.notifyDataChanged();
            }
        }
    }

    /**
     * Adds a name only if it is not already present, which keeps the list distinct and in
     * first-seen order.
     */
    private void isDataAdd(List<String> aliasName, String string) {
        if (!aliasName.contains(string)) {
            aliasName.add(string);
        }
    }

    @OnClick({R.id.btn_title_left, R.id.tv_qding})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.tv_qding :
                if (!TextUtils.isEmpty(current_chang) && !TextUtils.isEmpty(current_xing)) {
                    Intent intent = new Intent();
                    intent.putExtra("chang", current_chang);
                    intent.putExtra("xing", current_xing);
                    // The caller receives result code 103 with the extras chang and xing.
                    setResult(103, intent);
                    finish();
                } else {
                    ToastUtils.showToast("请完善运输车辆的信息！" ,100);
                }
                break;
            case R.id.btn_title_left :
                this.onBackPressed();
                break;

        }
    }

    /**
     * Posts with no form fields and reports through the same Handler codes 1, 2 and 3.
     */
    private void carParams() {
        startLoading();
        String urls = "http://203.0.113.14:8080/tywl/api/carPar/getList";
        HttpConnectUtil.sendPost(urls, new HttpConnectUtil.HttpCallbackListener() {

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
        @Override
        public void handleMessage(Message msg) {
            // Error messages carry no obj, so this becomes "null". Only case 1 reads it.
            String message = "" + msg.obj;
            stopLoading();
            switch (msg.what) {
                case 1 :
                    LogUtil.e("车辆参数", message);
                    if (!TextUtils.isEmpty(message)) {
                        Gson gson = new Gson();
                        CarBean bean;
                        try {
                            bean = gson.fromJson(message, CarBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            ToastUtils.showToast("服务器异常" ,100);
                            // This break leaves the switch, so the rest of case 1 is skipped on
                            // malformed JSON.
                            break;
                        }
                        if (bean != null && bean.getData() != null) {
                            carlist = bean.getData();
                            if (carlist != null && carlist.size() > 0) {
                                // Caching means later visits skip the request. A missing or empty
                                // data list is neither cached nor shown.
                                SharedPreferencesUtils.setDataList("carData", carlist);
                                chooseNorms();
                            }
                        }
                    }
                    break;
                case 2 :
                    ToastUtils.showToast("服务器异常" ,100);
                    break;
                case 3 :
                    ToastUtils.showToast("世界最远的距离就是没有网" ,100);
                    break;
            }
        }
    };

}
