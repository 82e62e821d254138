/*
 * Screen for reporting cargo damage on a waybill: the user enters an amount and a description,
 * picks up to three photos, and the title bar's right button posts them to the server. The picked
 * photos live in the shared static CustomConstants.mDataList, which the picker and preview
 * activities work on. onResume copies the local paths into file when CustomConstants.isChos is
 * set, and onDestroy clears both. The upload runs on a worker thread, and handler brings the
 * result back to the main thread, where flag "200" closes the screen.
 */
package com.quadevan.waybill;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.Bind;

import com.quadevan.logistics.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.multiphotopicker.adapter.ImagePublishAdapter;
import com.yu.multiphotopicker.util.CustomConstants;
import com.yu.multiphotopicker.view.ImageBucketChooseActivity;
import com.yu.multiphotopicker.view.ImageZoomActivity;
import com.yu.utils.ActivityCollector;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;
import com.yu.utils.UploadUtil;
import com.yu.view.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportlossActivity extends BaseActivity {
    @Bind(R.id.mygridview)
    MyGridView mygridview;
    @Bind(R.id.et_input_money)
    EditText et_input_money;
    @Bind(R.id.et_input_desc)
    EditText et_input_desc;
    @Bind(R.id.titleBar)
    BaseTitleBar titleBar;
    private ImagePublishAdapter mAdapter;
    /**
     * Local paths to upload. Only getUpLoadImg rebuilds it, and that runs just after a pick, not
     * on every resume.
     */
    private List<String> file = new ArrayList<>();//要上传的图片

    @Override
    public int findViewByLayout() {
        return R.layout.activity_layout_huosun;
    }

    @Override
    public void initData() {
        super.initData();
        titleBar.setTitle("货损信息");
        titleBar.setRightTxt("提交");
        setImmerseLayout(titleBar.layout_title);
        titleBar.setRightLayoutVisibility2(View.VISIBLE);
        //最多选择3张图片
        mAdapter = new ImagePublishAdapter(this, CustomConstants.mDataList, 3, R.drawable.icon_addpic_focused);
        mygridview.setAdapter(mAdapter);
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

        titleBar.setRightLayoutClickListener2(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // Appending "" turns the Editable into a String. An untouched field gives an empty
                // string and stops the submit at the toast below.
                String badPrice = et_input_money.getText() + "";
                String badRemarks = et_input_desc.getText() + "";
                if (TextUtils.isEmpty(badPrice)) {
                    ToastUtils.showToast("请输入报损金额！", 100);
                } else if (TextUtils.isEmpty(badRemarks)) {
                    ToastUtils.showToast("请输入报损描述信息！", 100);
                } else {
                    // The waybill id comes from the current intent's extras, which onNewIntent
                    // keeps up to date. The extras bundle must be present here.
                    String id = getIntent().getExtras().getString("id", "");
                    baosunOrder(id, badPrice, badRemarks);
                }
            }
        });

        /**
         * 监听GridView点击事件
         */
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the image count is treated as the "+" cell. For example,
                // with two images, positions 0 and 1 open the preview and position 2 opens the
                // picker.
                if (position == getDataSize()) {// 点击“+”按钮增加数据
                    Intent intent = new Intent(ReportlossActivity.this, ImageBucketChooseActivity.class);
                    // Tells the picker how many more images fit, from getAvailableSize.
                    intent.putExtra("can_add_image_size", getAvailableSize());
                    startActivity(intent);
                    ActivityCollector.addActivity(ReportlossActivity.this);
                } else {//点击图片进行预览

                    Intent intent = new Intent(ReportlossActivity.this, ImageZoomActivity.class);
                    // The preview gets the whole shared list plus the tapped index, so it opens at
                    // that image.
                    intent.putExtra("image_list", (Serializable) CustomConstants.mDataList);
                    intent.putExtra("current_img_position", position);
                    startActivity(intent);
                }
            }
        });
    }

    private void getUpLoadImg() {
        file.clear();
        for (int i = 0; i < CustomConstants.mDataList.size(); i++) {
            if (!CustomConstants.mDataList.get(i).sourcePath.contains("http://"))
                file.add(CustomConstants.mDataList.get(i).sourcePath);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isChos is a one-shot flag. It is reset after the copy, so a later resume without a new
        // pick leaves file unchanged. The grid is refreshed on every resume either way.
        if (CustomConstants.isChos) {
            getUpLoadImg();
            CustomConstants.isChos = false;
        }
        notifyDataChanged();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that getIntent() in the submit listener returns the newest
        // waybill id when this activity is reused.
        this.setIntent(intent);
    }

    private int getDataSize() {
        // Returns 0 when the shared list is null.
        return CustomConstants.mDataList == null ? 0 : CustomConstants.mDataList.size();
    }

    /**
     * Remaining slots under the limit of 3, never below 0. For example, 1 image gives 2 and 4
     * images give 0.
     */
    private int getAvailableSize() {
        int availSize = 3 - CustomConstants.mDataList.size();
        if (availSize < 0) {
            availSize = 0;
        }
        return availSize;
    }

    private void notifyDataChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // The image list and flag are static, so they are reset here. Otherwise the next screen
        // that uses them would start with this screen's photos.
        CustomConstants.mDataList.clear();
        CustomConstants.isChos = false;
        super.onDestroy();
    }

    private void baosunOrder(String id, String badPrice, String badRemarks) {
        // The loading indicator started here is stopped by handler when the result message
        // arrives.
        startLoading();
        String userId = (String) SharedPreferencesUtils.getParam("userId", "");
        final String[] keypass = {"id", "badPrice", "badRemarks"};
        final String[] valuepass = {id, badPrice, badRemarks};
        // The blocking upload runs off the main thread. Its result goes back as message 1 through
        // handler, so the UI work happens on the thread that created handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends id, badPrice and badRemarks as fields and the paths in file under the part
                // name badImgFile.
                String result = UploadUtil.batchUplod("http://203.0.113.10:8080/tywl/api/waybill/updateBadInfo",
                        keypass, valuepass, "badImgFile", file);
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();

    }

    private Handler handler = new Handler() {
        // Every message first stops the loading indicator, whatever its code.
        public void handleMessage(Message msg) {
            stopLoading();
            switch (msg.what) {
                case 1:
                    String message = msg.obj + "";
                    // An empty result shows nothing. For parsed JSON, flag "200" closes the
                    // screen, and the server's msg is toasted in every case. A parse error or a
                    // missing flag or msg key shows a server error toast instead.
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            JSONObject job = new JSONObject(message);
                            String state = job.getString("flag");
                            if ("200".equals(state)) {
                                onBackPressed();
                            }
                            ToastUtils.showToast(job.getString("msg"), 100);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showToast("服务器异常", 100);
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
