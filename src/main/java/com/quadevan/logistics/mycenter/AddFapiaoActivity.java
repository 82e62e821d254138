/*
 * Screen for entering invoice details for an order and submitting them, with an optional picture.
 * initData picks the mode from the launch extras: an edit launch fills the form from the passed
 * list entity, while any other launch asks the server for the user's last invoice and prefills the
 * form from it. Server replies arrive on background callbacks and are posted to the shared
 * Handler, which stops the loading indicator and then parses the JSON by message code. The chosen
 * order comes back through onActivityResult and a picked picture through the PictureActivity
 * callback registered in addListener. The confirm click gathers the fields and posts them with the
 * file on a new thread.
 */
package com.quadevan.logistics.mycenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quadevan.bean.FaPiaoListBean;
import com.quadevan.logistics.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.picture.PictureActivity;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;
import com.yu.utils.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @todo: 添加发票
 */

public class AddFapiaoActivity extends BaseActivity {

    /**
     * Message code for the last-invoice reply; codes 1, 2 and 3 are the save reply, a request
     * error and no network.
     */
    private static final int CODE_INFO_OK = 10;

    @Bind(R.id.titlebar)
    BaseTitleBar titlebar;
    @Bind(R.id.rg_invoice_type)
    RadioGroup rgInvoiceType;
    @Bind(R.id.add_fapiao_ed_shibie_number)
    EditText edShiBieHao;
    @Bind(R.id.add_fapiao_ed_head_up)
    EditText edHeadUp;
    @Bind(R.id.add_fapiao_ed_bank_of_accounts)
    EditText edBank;
    @Bind(R.id.add_fapiao_ed_account)
    EditText edAccounts;
    @Bind(R.id.add_fapiao_ed_phone)
    EditText edPhone;
    @Bind(R.id.add_fapiao_ed_address)
    EditText edAddress;
    @Bind(R.id.add_fapiao_upload_img)
    ImageView uploadImg;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.layout)
    LinearLayout layout;
    @Bind(R.id.add_fapiao_order)
    TextView chooseOrder;
    @Bind(R.id.failure_reason)
    TextView tvReason;

    private File imgFile;  //图片的文件

    /**
     * Stays empty until an order is chosen or an edit entity supplies one, and the confirm click
     * refuses to submit while it is empty.
     */
    private String ordersId = "";   //订单id

    private String headUp = "";     //抬头
    private String shiBieHao = "";  //税号
    private String bank = "";       //开户银行
    private String account = "";    //银行账号
    private String phone = "";      //电话
    private String address = "";    //地址

    /**
     * Empty for a new invoice; an edit launch sets it from the entity, and the save request sends
     * it as the id parameter.
     */
    private String faPiaoId = "";     // 发票id
    /**
     * Server-side path of the current picture; it is cleared when a new picture is picked, so the
     * save sends the new file with an empty img value.
     */
    private String img = "";          // 发票图片
    /**
     * Starts as normal and follows the radio group; only the two known radio ids change it.
     */
    private String invoiceType = "normal"; // 发票类型

    private FaPiaoListBean.FaPiaoListEntity entity;


    /**
     * Created on the main thread, so the background callbacks reach the views only by posting
     * messages here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Called for every message, so the indicator is also stopped after a save, even though
            // the save path never starts it.
            stopLoading();
            switch (msg.what) {
                case 1:
                    // A null reply becomes the text null, which is not empty, so it reaches the
                    // parser and ends in the server-error toast.
                    String result1 = "" + msg.obj;
                    LogUtil.e("添加发票", result1);
                    if (!TextUtils.isEmpty(result1)) {
                        try {
                            JSONObject objResult = new JSONObject(result1);
                            // Flag 200 means the save worked: the screen returns result code 101
                            // to its caller and closes. Any other flag only shows the server's
                            // message.
                            if ("200".equals(objResult.getString("flag"))) {
                                setResult(101);
                                finish();
                                ToastUtils.showToast(objResult.getString("msg"), 100);
                            } else {
                                ToastUtils.showToast(objResult.getString("msg"), 100);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showToast("服务器异常", 100);
                        }
                    }
                    break;
                case 2:
                    ToastUtils.showToast("请求超时", 100);
                    break;
                case 3:
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
                case CODE_INFO_OK:
                    String result = "" + msg.obj;
                    LogUtil.e("获取最近一次发票信息", result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject objResult = new JSONObject(result);
                            if ("200".equals(objResult.getString("flag"))) {

                                JSONObject data = objResult.getJSONObject("data");

                                // img is kept so that a later save without a new picture resends
                                // this picture path.
                                img = data.getString("img");
                                String address_ = data.getString("address");
                                String phone_ = data.getString("phone");
                                String bankName_ = data.getString("bankName");
                                String title_ = data.getString("title");
                                String idnum_ = data.getString("idnum");
                                String bankAccount_ = data.getString("bankAccount");


                                edHeadUp.setText(title_);
                                edShiBieHao.setText(idnum_);
                                edBank.setText(bankName_);
                                edAccounts.setText(bankAccount_);
                                edPhone.setText(phone_);
                                edAddress.setText(address_);

                                // The relative path from the reply is appended to the server base
                                // path, and the picture is loaded into the upload slot.
                                GlideImageLoadUtils.showImageView(AddFapiaoActivity.this, R.drawable.ic_stub, "http://203.0.113.14:8080/tywl/" + img, uploadImg);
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
        return R.layout.activity_add_fapiao;
    }

    @Override
    public void initData() {
        setImmerseLayout(titlebar.layout_title);
        titlebar.setTitle("添加发票");

        // The from extra picks the mode by comparing it with fixed labels for an edit launch and
        // an order launch.
        String from = getIntent().getExtras().getString("from");

        if ("编辑".equals(from)) {
            // The entity supplies both the invoice id and the waybill id, so an edit can be saved
            // without choosing an order again.
            entity = (FaPiaoListBean.FaPiaoListEntity) getIntent().getExtras().getSerializable("data");

            faPiaoId = entity.getId();
            ordersId = entity.getWayBillId();

            setFaPiaoData();

        } else if ("订单".equals(from)) {
            // The order mode only clears the invoice id, so its save carries an empty id.
            faPiaoId = "";

        }

        // Every non-edit launch fetches the last invoice, including a launch with no from value.
        if (!"编辑".equals(from)) getDataForSer(); // 编辑时保留该发票自己的资料

    }


    /**
     * 回显发票数据
     */
    private void setFaPiaoData() {

        // The order line shows the start city and end city joined by a dash, for example A-B.
        chooseOrder.setText(entity.getStartCity() + "-" + entity.getEndCity());

        // State 2 shows the reason block in place of the divider line. Any other non-empty state
        // does the reverse, and an empty state leaves both as the layout defines them.
        String state = entity.getState();
        if (!TextUtils.isEmpty(entity.getState())) {
            if ("2".equals(state)) {//审核失败，显示原因
                line.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(entity.getRemarks())) {
                    tvReason.setText("原因：" + entity.getRemarks());

                }
            } else {
                line.setVisibility(View.VISIBLE);
                layout.setVisibility(View.GONE);

            }
        }


        // Each field is filled only when the entity value is non-empty, so a blank value keeps
        // whatever the layout already shows.
        if (!TextUtils.isEmpty(entity.getTitle())) {
            edHeadUp.setText(entity.getTitle());
        }

        if (!TextUtils.isEmpty(entity.getIdnum())) {
            edShiBieHao.setText(entity.getIdnum());
        }
        if (!TextUtils.isEmpty(entity.getBankName())) {
            edBank.setText(entity.getBankName());
        }
        if (!TextUtils.isEmpty(entity.getBankAccount())) {
            edAccounts.setText(entity.getBankAccount());
        }
        if (!TextUtils.isEmpty(entity.getPhone())) {
            edPhone.setText(entity.getPhone());
        }
        if (!TextUtils.isEmpty(entity.getAddress())) {
            edAddress.setText(entity.getAddress());
        }

        if (!TextUtils.isEmpty(entity.getImg())) {

            GlideImageLoadUtils.showImageView(AddFapiaoActivity.this, R.drawable.ic_stub, "http://203.0.113.14:8080/tywl/" + entity.getImg(), uploadImg);

        }

    }


    /**
     * 给标签添加监听
     */
    @Override
    public void addListener() {
        super.addListener();

        rgInvoiceType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // Any other checked id leaves invoiceType unchanged.
                switch (checkId) {
                    case R.id.rb_common:
                        invoiceType = "normal";
                        break;
                    case R.id.rb_special:
                        invoiceType = "special";
                        break;
                }

            }
        });


        // The callback goes through a static setter on PictureActivity rather than an activity
        // result, so picking a picture from myClick reports back here.
        PictureActivity.setOnResultCallback(new PictureActivity.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(Bitmap bitmap, File file) {

                GlideImageLoadUtils.showBitmap(AddFapiaoActivity.this, R.drawable.ic_stub, bitmap, uploadImg);

                // Keeping the file and clearing img makes the next save upload this file with an
                // empty img parameter.
                imgFile = file;
                img = "";
            }

            @Override
            public void onHanlderFailure(String errorMsg) {

            }
        });

    }

    @OnClick({R.id.tv_sure, R.id.add_fapiao_order, R.id.add_fapiao_upload_img, R.id.btn_title_left})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // Appending an empty string turns each Editable into a String snapshot taken at
                // confirm time.
                headUp = edHeadUp.getText() + "";
                shiBieHao = edShiBieHao.getText() + "";
                bank = edBank.getText() + "";
                account = edAccounts.getText() + "";
                phone = edPhone.getText() + "";
                address = edAddress.getText() + "";

                // The order check runs first, so a missing order is reported even when other
                // fields are also empty.
                if (TextUtils.isEmpty(ordersId)) {
                    ToastUtils.showToast("请选择订单", 100);
                    return;
                }

                // All six text fields are required; the picture is not checked.
                if (TextUtils.isEmpty(headUp) || TextUtils.isEmpty(shiBieHao) ||
                        TextUtils.isEmpty(bank) || TextUtils.isEmpty(account) ||
                        TextUtils.isEmpty(phone) || TextUtils.isEmpty(address)) {
                    ToastUtils.showToast("请完善资料", 100);
                    return;
                } else {
                    addFaPiaoInfo();
                }
                break;

            case R.id.add_fapiao_order:
                Intent intent = new Intent(AddFapiaoActivity.this, ChoiceFapiaoActivity.class);
                // Request code 101 is the code onActivityResult matches to read the chosen order.
                startActivityForResult(intent, 101);

                break;
            case R.id.add_fapiao_upload_img:
                mystartActivity(PictureActivity.class);

                break;
            case R.id.btn_title_left:
                onBackPressed();
                break;

        }
    }


    /**
     * 添加发票信息
     */
    private void addFaPiaoInfo() {

        // The list stays empty when no new picture was picked, so the request then carries only
        // the text parameters.
        final List<String> file = new ArrayList<>();
        if (imgFile != null) {
            file.add(imgFile.getAbsolutePath());
        }

        String userId = (String) SharedPreferencesUtils.getParam("userId", "");
        String userName = (String) SharedPreferencesUtils.getParam("userName", "");

        // keypass and valuepass are parallel arrays: the key at each position pairs with the value
        // at the same position, so both must change together.
        final String keypass[] = {"title", "idnum", "bankName", "bankAccount", "phone", "address", "createName", "createById", "wayBillId", "id", "img", "invoiceType"};
        // The current field values are captured in the array here, so editing the form afterwards
        // does not change a request already running.
        final String valuepass[] = {headUp, shiBieHao, bank, account, phone, address, userName, userId, ordersId, faPiaoId, img, invoiceType};

        LogUtil.e("运单id", "ordersId" + ordersId);
        LogUtil.e("发票id", "faPiaoId" + faPiaoId);
        LogUtil.e("imgFile", "imgFile" + imgFile);


        // The upload runs on a new thread and hands its reply to the handler as code 1, so the
        // view updates happen on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = UploadUtil.batchUplod("http://203.0.113.14:8080/tywl/api/invoice/saveEntity", keypass, valuepass, "file", file);

                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The result code is not checked; any reply to request 101 that carries data replaces both
        // the order text and the order id.
        if (requestCode == 101 && data != null) {
            chooseOrder.setText(data.getStringExtra("chooseOrderCity"));
            ordersId = data.getStringExtra("chooseOrderId");

        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 获取最近一次发票信息
     */
    private void getDataForSer() {

        // The handler stops this loading indicator for each of the reply codes the callback can
        // send.
        startLoading();
        String userId = (String) SharedPreferencesUtils.getParam("userId", "");

        String[] keypass = {"userId"};
        String[] valuepass = {userId};

        // Each callback only forwards a message code to the handler, which does the parsing and
        // the view work.
        HttpConnectUtil.sendPost("http://203.0.113.14:8080/tywl/api/invoice/findLastInvoice", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {

                Message msg = handler.obtainMessage();
                msg.what = CODE_INFO_OK;
                msg.obj = result;
                handler.sendMessage(msg);

            }

            @Override
            public void onError(Exception e) {
                // The error and no-network codes carry no payload; for codes 2 and 3 the handler
                // only shows a toast.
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

}
